/*
 * Stores news columns and merges a freshly fetched list into the stored one, keeping the stored
 * order where it can. mergeColumns builds the merged list in memory from the stored rows and
 * rewrites the table only when the result differs. updateColumns replaces rows by sortid, and
 * getColumnsFromAssets parses the bundled default list.
 */
package cn.com.zennotor.finance.news.model;

import android.content.Context;

import cn.com.zennotor.lib.core.db.RbDao;
import cn.com.zennotor.lib.core.util.FileUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ColumnDao extends RbDao<ColumnBean> {

    public ColumnDao(Context context) {
        super(context);
    }

    private Gson gson = new Gson();

    public List<ColumnBean> getColumnsFromDb() {
        return queryAll(true);
    }

    /**
     * Works in three passes on a copy of the stored list. First, incoming columns marked
     * forceUpdate "1" that are already stored replace their stored copy, which moves to the
     * incoming position if it differs. Second, stored columns whose sortid is absent from the
     * incoming list are removed. Third, incoming columns that are new to the store are inserted at
     * their incoming index. Example: stored [A,B,C] and incoming [A,D,C], none forced: B is
     * dropped giving [A,C], then D is inserted at 1 giving [A,D,C].
     */
    public void mergeColumns(List<ColumnBean> newBeanList) {
        List<String> newSortId = new ArrayList<>();
        List<String> oldSortId = new ArrayList<>();
        List<ColumnBean> tmpColumnBeans = new ArrayList<>();
        List<ColumnBean> tmpOldColumnsBeans = queryAll(true);
        int newLength = newBeanList.size();
        int oldLength = tmpOldColumnsBeans.size();
        tmpColumnBeans.addAll(tmpOldColumnsBeans);
        for (int i = 0; i < newLength; i++) {
            ColumnBean columnBean = newBeanList.get(i);
            String sortId = columnBean.getSortid();
            newSortId.add(sortId);

            final String FORCE_UPDATE_COL = "1";
            if (FORCE_UPDATE_COL
                    .equals(columnBean.getForceUpdate())) {
                ColumnBean cb = getColumnBeanBySortId(tmpColumnBeans, sortId);
                if (cb != null) {
                    int index = tmpColumnBeans.indexOf(cb);
                    if (i == index) { //不用切换位置
                        tmpColumnBeans.set(index, columnBean);
                    } else { //切换位置
                        tmpColumnBeans.remove(cb);
                        if (i < oldLength) {
                            tmpColumnBeans.add(i, columnBean);
                        } else {
                            tmpColumnBeans.add(columnBean);
                        }
                    }
                }
            }
        }
        for (int i = 0; i < oldLength; i++) {
            ColumnBean cb = tmpOldColumnsBeans.get(i);
            String sortId = cb.getSortid();
            oldSortId.add(sortId);
            if (newSortId.indexOf(sortId) == -1) {
                tmpColumnBeans.remove(cb);
            }
        }
        for (int i = 0; i < newLength; i++) {
            int j = oldSortId.indexOf(newSortId.get(i));
            if (j == -1) {
                insertColumn(tmpColumnBeans, i, oldLength, newBeanList.get(i));
            }
        }
        // The whole table is rewritten, delete then create, only when the merged list differs from
        // what was loaded, so an unchanged list causes no writes.
        if (!tmpColumnBeans.equals(tmpOldColumnsBeans)) {
            delete(tmpOldColumnsBeans);
            create(tmpColumnBeans);
        }
    }

    /**
     * Returns the first column with that sortid, or null if none has it. sortId must be non-null,
     * because equals is called on it.
     */
    private ColumnBean getColumnBeanBySortId(List<ColumnBean> columnBeans, String sortId) {
        for (ColumnBean cb : columnBeans) {
            if (sortId.equals(cb.getSortid())) {
                return cb;
            }
        }
        return null;
    }

    /**
     * Inserts at the incoming index while that index is within the old list's length; otherwise
     * appends at the end.
     */
    private void insertColumn(List<ColumnBean> tmpColumnsBeans, int i, int oldLength,
            ColumnBean columnBean) {
        if (oldLength > i) {
            tmpColumnsBeans.add(i, columnBean);
        } else {
            tmpColumnsBeans.add(columnBean);
        }
    }


    /**
     * Replaces, column by column, the stored row that has the same sortid with the one passed in.
     */
    public void updateColumns(List<ColumnBean> columnBeans) {
        for (ColumnBean columnBean : columnBeans) {
            delete(querySingle("sortid", columnBean.getSortid()));
            save(columnBean);
        }
    }

    /**
     * Parses the bundled columns.json into a column list, using a TypeToken to carry the generic
     * list type.
     */
    public List<ColumnBean> getColumnsFromAssets() {
        String json = FileUtils.readAssetText("columns.json");
        Type type = new TypeToken<List<ColumnBean>>() {
        }.getType();
        return gson.fromJson(json, type);
    }
}
