/*
 * A news column as stored in the local table and parsed from JSON. Every annotated field is
 * persisted, while index lives only in memory. ColumnBeanWrapper only holds a list of columns
 * under the name results.
 */
package cn.com.zennotor.finance.news.model;

import cn.com.zennotor.lib.core.model.RbBean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable
public class ColumnBean extends RbBean implements Serializable {

    @DatabaseField
    private String links;// 转到的地址
    @DatabaseField
    private String sortname;// 类别名称
    /**
     * sortid is the key ColumnDao uses to match, replace and delete stored columns.
     */
    @DatabaseField
    private String sortid;// 分类ID
    @DatabaseField
    private String color;
    @DatabaseField
    private String type;
    @DatabaseField
    private String fixed;
    @DatabaseField
    private String priority;
    @DatabaseField
    private int subscribe;
    @DatabaseField
    private String newly;
    /**
     * mergeColumns replaces an already stored column with the incoming copy only when this is
     * exactly "1". Any other value, including null, keeps the stored copy.
     */
    @DatabaseField
    private String forceUpdate;// 是否为强制更新栏目，"1" 为强制更新
    /**
     * Not annotated, so it is not persisted and reads back as -1 after loading from the table.
     */
    private int index = -1;//栏目索引

    public ColumnBean() {

    }

    public String getLinks() {
        return this.links;
    }

    public void setLinks(String links) {
        this.links = links;
    }


    public String getSortname() {
        return sortname;
    }

    public void setSortname(String sortname) {
        this.sortname = sortname;
    }

    public String getSortid() {
        return sortid;
    }

    public void setSortid(String sortid) {
        this.sortid = sortid;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFixed() {
        return fixed;
    }

    public void setFixed(String fixed) {
        this.fixed = fixed;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public String getNewly() {
        return newly;
    }

    public void setNewly(String newly) {
        this.newly = newly;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static class ColumnBeanWrapper {
        List<ColumnBean> results;

        public List<ColumnBean> getResults() {
            return results;
        }

        public void setResults(List<ColumnBean> results) {
            this.results = results;
        }
    }

}
