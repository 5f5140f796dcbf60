/*
 * Runs a tabbed screen in which each radio button's content description is its tab label. A check
 * change maps the label to the subclass's fragment class whose TabLabel string matches, creates a
 * new instance and swaps it into the container through a back-stack transaction tagged with the
 * fragment's title. setContentView must run before any tab method, since it binds views and sets
 * tabGroup.
 */
package cn.com.zennotor.finance.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.lib.core.ui.BaseActivity;
import cn.com.zennotor.lib.core.view.RbRadioButton;
import cn.com.zennotor.lib.information.StatisticsHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabActivity extends BaseActivity {

    public RadioGroup tabGroup;
    protected List<MainTabFragment> fragments = new ArrayList<>();

    /**
     * RadioGroup passes -1 when the check is cleared, so nothing is shown; otherwise
     * shouldSelectTab may veto the switch.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == -1) return;
            RbRadioButton radioButton = (RbRadioButton) group.findViewById(checkedId);
            boolean select = shouldSelectTab(radioButton);
            if (select) {
                String label = radioButton.getContentDescription().toString();
                showTab(label);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        tabGroup = (RadioGroup) findViewById(getTabGroupId());
        tabGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.release(this);
    }


    /**
     * Forces the font scale from the app settings on every call and writes it back into the
     * returned Resources, so the system font size is replaced by the app's own setting.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = AppSettings.getInstance(this).getSystemTextSize();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


    public void clickTab(int index) {
        tabGroup.getChildAt(index).performClick();
    }

    /**
     * Tags the fragment and its back-stack entry with the title so getCurrentFragment can find it;
     * commit is asynchronous, so onPrepare may run before the fragment is attached.
     */
    public void showFragment(MainTabFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(getContainerId(), fragment, fragment.getTitle());
        ft.addToBackStack(fragment.getTitle());
        ft.commit();
        fragment.onPrepare();
    }


    public void showTab(String label) {
        showFragment(createFragment(label));
    }


    public String getCheckedTag() {
        int checkedRadioId = tabGroup.getCheckedRadioButtonId();
        RbRadioButton radioButton = (RbRadioButton) tabGroup.findViewById(checkedRadioId);
        if (radioButton == null) return null;
        return radioButton.getContentDescription().toString();
    }


    /**
     * Uses the name of the top back-stack entry, which showFragment sets to the title; with an
     * empty back stack it falls back to the checked label, which matches only if a fragment was
     * tagged with that label.
     */
    public MainTabFragment getCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        int index = fm.getBackStackEntryCount() - 1;
        return (MainTabFragment) fm.findFragmentByTag(index >= 0 ? fm.getBackStackEntryAt(index).getName() : getCheckedTag());
    }


    /**
     * Returns null when no class matches the label or instantiation throws; newInstance needs a
     * public no-argument constructor.
     */
    public MainTabFragment createFragment(String label) {
        MainTabFragment fragment = null;
        Class<MainTabFragment> clazz = findFragmentClass(label);
        if (clazz != null) {
            try {
                fragment = clazz.newInstance();
                // Each call creates a new instance, which takes the place of the one before it
                // from the same class, so the list holds one fragment per tab.
                for (int i = fragments.size() - 1; i >= 0; i--) {
                    if (fragments.get(i).getClass() == clazz) fragments.remove(i);
                }
                if (fragments.indexOf(fragment) == -1) fragments.add(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    /**
     * First match in array order wins; classes without TabLabel are skipped, and null means no
     * match.
     */
    public Class<MainTabFragment> findFragmentClass(String label) {
        Class<MainTabFragment> clazz = null;
        Class<MainTabFragment>[] tabs = getFragmentClasses();
        for (Class<MainTabFragment> cls : tabs) {
            TabLabel tabLabel = cls.getAnnotation(TabLabel.class);
            if (tabLabel != null) {
                String item = getString(tabLabel.value());
                if (item.equals(label)) {
                    return cls;
                }
            }
        }
        return clazz;
    }


    protected abstract int getTabGroupId();


    protected abstract int getContainerId();


    /**
     * Returning false keeps the current fragment, though the RadioGroup has already checked the
     * button.
     */
    protected boolean shouldSelectTab(RbRadioButton radioButton) {
        return true;
    }


    protected abstract Class<MainTabFragment>[] getFragmentClasses();
}
