/*
 * Base screen for a list of locally stored records that can be multi-selected and deleted in an
 * edit mode. A subclass supplies the DAO and the row layout. The overridden setContentView binds
 * the views and wires every listener, so the layout must be set before anything else touches the
 * fields. Each onResume reloads the rows from the DAO through the filterData hook. The edit
 * button, the select-all box and the adapter's callback together keep three things in step: each
 * bean's checked flag, the adapter's checked count, and the state of the delete and select-all
 * boxes. Deleting asks for confirmation, removes the checked beans, resets that state and reloads.
 */
package cn.com.zennotor.finance.me.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.me.model.MyTemplateBean;
import cn.com.zennotor.finance.me.view.CheckableListAdapter;
import cn.com.zennotor.finance.ui.FinanceBaseActivity;
import cn.com.zennotor.lib.core.db.RbDao;
import cn.com.zennotor.lib.core.view.RbAlertDialog;
import cn.com.zennotor.lib.core.view.RbTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目模板的基类
 */
public abstract class MyTemplateActivity extends FinanceBaseActivity {
    @BindView(R.id.my_title)
    protected RbTitleView rbTitleView;
    @BindView(R.id.lv_content)
    protected ListView lv_content;                      //显示列表数据
    @BindView(R.id.cb_delete)
    protected CheckBox deleteBox;                       //进入编辑模式时的删除按钮
    @BindView(R.id.cb_checked_all)
    protected CheckBox checkAllBox;                     //进入编辑模式时的全选按钮
    @BindView(R.id.ll_bottom_bar)
    protected LinearLayout ll_bottom_bar;               //底部bar视图

    /**
     * Footer text under the list; loadData sets it to the empty-list or all-shown message.
     */
    protected TextView emptyTextView;                   //列表底部的提示文字

    protected Button menuButton;                        //右上角编辑按钮

    /**
     * The adapter is built over this list in initViews, and loadData clears and refills it and
     * then notifies that adapter.
     */
    protected List<MyTemplateBean> dataList = new ArrayList<>();
    protected RbDao<MyTemplateBean> dao;                //数据库访问器
    protected CheckableListAdapter adapter;             //列表数据适配器
    /**
     * Starts false, so the first setEditMode call in initViews hides the bottom bar.
     */
    protected boolean editMode;                         //是否为编辑状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setContentView override below binds the views and runs initViews, so every bound
        // field is ready once this returns.
        setContentView(R.layout.activity_my_template);
    }

    /**
     * Runs once, from setContentView, after binding; it creates the DAO before onResume calls
     * loadData, which needs it.
     */
    private void initViews() {
        menuButton = (Button) rbTitleView.getMenuView();
        menuButton.setText(getString(R.string.rb_edit));
        menuButton.setOnClickListener(editToggleListener);
        checkAllBox.setOnClickListener(checkAllListener);

        dao = createDao();
        adapter = new CheckableListAdapter(this, dataList, getItemLayoutId());
        adapter.setCheckedListener(adapterSelectionListener);
        lv_content.setAdapter(adapter);
        // Puts the bottom bar and the menu text into the state for the current mode.
        setEditMode(editMode);
        //列表底部显示数据提示的View
        final View view = View.inflate(this, R.layout.ui_data_msg_text_view, null);
        emptyTextView = view.findViewById(R.id.tv_data_msg);
        lv_content.addFooterView(view);
        // The footer swallows all touches, so it cannot be clicked or checked like a data row.
        view.setOnTouchListener(new View.OnTouchListener() { //FooterView不能编辑
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 编辑按钮
     */
    View.OnClickListener editToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Leaving edit mode clears every bean's check and the adapter count, so the next edit
            // session starts with nothing selected.
            editMode = !editMode;
            if (!editMode) {
                for (MyTemplateBean templateBean : dataList) {
                    templateBean.setChecked(false);
                }
                adapter.setCheckedCount(0);
                deleteBox.setChecked(false);
                deleteBox.setText(getString(R.string.rb_delete));
            }

            setEditMode(editMode);
            adapter.setCheckboxVisible(editMode);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 全选按钮
     */
    View.OnClickListener checkAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click has already toggled the box, so its new state is applied to every bean.
            final boolean checked = checkAllBox.isChecked();
            for (MyTemplateBean templateBean : dataList) {
                templateBean.setChecked(checked);
            }

            adapter.notifyDataSetChanged();
            int count = dataList.size();
            deleteBox.setChecked(checked);
            if (checked) {
                // Shows the delete label with the count in parentheses: with 5 rows the text is
                // the label followed by (5).
                deleteBox.setText(String.format("%s(%s)", getString(R.string.rb_delete), count));
                adapter.setCheckedCount(count);
            } else {
                deleteBox.setText(getString(R.string.rb_delete));
                adapter.setCheckedCount(0);
            }
        }
    };

    /**
     * 记录改变的侦听器
     */
    CheckableListAdapter.CheckedListener adapterSelectionListener = new CheckableListAdapter.CheckedListener() {
        // The adapter calls this when a row's check changes and passes the total checked count.
        // For 0 both boxes are cleared, which also disables delete through onDeleteChecked. For a
        // count equal to the list size both are checked. Otherwise only delete is checked: with 2
        // of 5 checked, select-all is off and the text ends in (2).
        @Override
        public void onCheckedChanged(boolean childChecked, int checkedCount) {
            if (checkedCount == 0) {
                checkAllBox.setChecked(false);
                deleteBox.setChecked(false);
            } else if (checkedCount == dataList.size()) {
                checkAllBox.setChecked(true);
                deleteBox.setChecked(true);
            } else {
                checkAllBox.setChecked(false);
                deleteBox.setChecked(true);
            }
            deleteBox.setText(String.format("%s(%s)", getString(R.string.rb_delete), checkedCount));
        }
    };

    /**
     * Rebuilds the rows from dao.queryAll(false) through filterData. An empty result hides the
     * edit button, so edit mode cannot start on an empty list.
     */
    private void loadData() {
        dataList.clear();
        List<MyTemplateBean> list = dao.queryAll(false);
        dataList.addAll(filterData(list));
        adapter.notifyDataSetChanged();
        if (dataList.size() == 0) {
            emptyTextView.setText(getEmptyText());
            menuButton.setVisibility(View.GONE);
        } else {
            emptyTextView.setText(getShownAllText());
            menuButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook for subclasses to drop or reorder records; by default it returns the query result
     * unchanged.
     */
    protected List<MyTemplateBean> filterData(List<MyTemplateBean> list) {
        return list;
    }

    /**
     * 在数据全部加载成功后的提示语.
     */
    protected String getShownAllText() {
        return "已显示全部数据";
    }

    /**
     * 没有数据时的提示语
     */
    protected String getEmptyText() {
        return "没有数据";
    }

    /**
     * 创建DAO访问器
     */
    protected abstract RbDao<MyTemplateBean> createDao();

    /**
     * 获取列表项布局文件
     */
    protected abstract int getItemLayoutId();

    /**
     * Binding has to come before initViews, because initViews reads the bound fields.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, so records changed while the screen was hidden show up.
        loadData();
    }

    @OnClick(R.id.tv_checked_all)
    void onAllTextViewClick() {
        // performClick toggles the box and runs checkAllListener, so tapping the label acts
        // exactly like tapping the box.
        checkAllBox.performClick();
    }

    /**
     * The delete box is enabled only while it is checked. The click first unchecks it, which
     * disables it through onDeleteChecked. The toggle below re-checks and re-enables it, so
     * cancelling the dialog leaves the selection untouched.
     */
    @OnClick(R.id.cb_delete)
    void onDelete() {
        //撤销本次点击引起的勾选变化
        deleteBox.toggle();
        final RbAlertDialog dialog = new RbAlertDialog(this);
        dialog.showWithButtons("删除已选记录？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the checked beans and passes them to the DAO in a single delete call.
                List<MyTemplateBean> toBeDeleted = new ArrayList<>();
                for (MyTemplateBean template : dataList) {
                    if (template.isChecked()) {
                        toBeDeleted.add(template);
                    }
                }
                dao.delete(toBeDeleted);

                // After deleting, the selection state is reset, the checkboxes are hidden, the
                // list is reloaded from the database and edit mode is left.
                deleteBox.setChecked(false);
                deleteBox.setText(getString(R.string.rb_delete));
                adapter.setCheckedCount(0);
                adapter.setCheckboxVisible(false);
                dialog.dismiss();
                loadData();
                editMode = false;
                setEditMode(false);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @OnCheckedChanged(R.id.cb_delete)
//    当被选择的时候才可以点击
    void onDeleteChecked(CompoundButton buttonView, boolean isChecked) {
        buttonView.setEnabled(isChecked);
    }

    /**
     * Changes only the bottom bar and the menu text; callers set checkbox visibility on the
     * adapter themselves.
     */
    private void setEditMode(boolean editMode) {
        if (editMode) {
            ll_bottom_bar.setVisibility(View.VISIBLE);
            menuButton.setText(getString(R.string.rb_cancel));
        } else {
            ll_bottom_bar.setVisibility(View.GONE);
            menuButton.setText(getString(R.string.rb_edit));
        }
    }
}
