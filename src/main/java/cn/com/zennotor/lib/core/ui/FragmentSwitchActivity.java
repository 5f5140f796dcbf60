/*
 * Switches pages inside one container, with each subclass supplying the container id and candidate
 * PageFragment classes tagged by a ResName annotation. A tag or index resolves to an existing
 * fragment or a new instance of the matching class. That fragment then replaces the container
 * content on the back stack. getCurrentFragment reads the current page from the top back-stack
 * entry name, so every switch names its entry with the page tag.
 */
package cn.com.zennotor.lib.core.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.zennotor.lib.core.CoreApplication;
import cn.com.zennotor.lib.core.presenter.ResName;
import cn.com.zennotor.lib.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentSwitchActivity extends BaseActivity {
    /**
     * Once showFragmentByIndex sets this it stays true, and findFragmentClass then matches tags
     * against numeric ResName values instead of resource strings.
     */
    private boolean useIndexAsTag;
    private String currentTag;
    protected FragmentManager fragmentManager;
    protected List<PageFragment> fragmentCache = new ArrayList<>();

    protected abstract int getContainerId();
    protected abstract Class<PageFragment>[] getFragmentClasses();
    public abstract void onFragmentSwitched(PageFragment oldFragment, PageFragment newFragment);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
    }

    public void showFragment(PageFragment fragment) {
        // Read before the transaction so it still returns the page being replaced.
        PageFragment oldFragment = getCurrentFragment();
        String tag = fragment.getPageTag();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(getContainerId(), fragment, tag);
        transaction.addToBackStack(tag);
        // commit() only schedules the transaction, so the new fragment may not be attached yet
        // when onFragmentSwitched and refresh run.
        transaction.commit();
        currentTag = tag;
        onFragmentSwitched(oldFragment, fragment);
        fragment.refresh();
    }

    public void showFragmentByTag(String tag) {
        Logger.logDebug(logTag, "show fragment: " + tag);
        showFragment(getOrCreateFragment(tag));
    }

    public void showFragmentByIndex(int index) {
        useIndexAsTag = true;
        // The index is matched against ResName values, not array positions, e.g. index 2 selects
        // the class annotated with value 2.
        showFragmentByTag(String.valueOf(index));
    }

    public PageFragment getCurrentFragment() {
        String tag = null;
        int n = fragmentManager.getBackStackEntryCount() - 1;
        if (n >= 0) {
            tag = fragmentManager.getBackStackEntryAt(n).getName();
        }
        Logger.logDebug(logTag, "getCurrentFragment.tag: " + tag);
        return (PageFragment) fragmentManager.findFragmentByTag(tag);
    }

    public PageFragment getOrCreateFragment(String tag) {
        PageFragment fragment = (PageFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            Class<PageFragment> clazz = findFragmentClass(tag);
            if (clazz != null) {
                try {
                    fragment = clazz.newInstance();
                    int n = fragmentCache.indexOf(fragment);
                    if (n == -1) {
                        fragmentCache.add(fragment);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when no class matches the tag or instantiation fails; newInstance needs an
        // accessible no-argument constructor.
        return fragment;
    }

    public Class<PageFragment> findFragmentClass(String tag) {
        for (Class clazz : getFragmentClasses()) {
            ResName name = (ResName) clazz.getAnnotation(ResName.class);
            if (name == null) continue;
            String realTag;
            if (!useIndexAsTag) {
                realTag = CoreApplication.getInstance().getString(name.value());
            } else {
                realTag = String.valueOf(name.value());
            }
            if (realTag.equals(tag)) {
                return clazz;
            }
        }
        return null;
    }
}
