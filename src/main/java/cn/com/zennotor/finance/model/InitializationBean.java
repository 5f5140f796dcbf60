/*
 * Serializable container for the initialization response: upgrade info, news columns,
 * government-affairs columns, cities, a start-screen ad and a config block. InitializationDao
 * receives it, hands it to a callback and caches it in the app data map.
 */
package cn.com.zennotor.finance.model;

import cn.com.zennotor.finance.news.model.CityBean;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.lib.core.model.RbBean;

import java.io.Serializable;
import java.util.List;

public class InitializationBean extends RbBean implements Serializable {

    private VersionBean appUpgrade;//apk Info
    private List<ColumnBean> appColumn;//news Columns
    private List<CityBean> city;//city Info
    /**
     * Same AdBean type that AdDao persists and downloads images for.
     */
    private AdBean startAd;
    /**
     * Also cached on its own in the data map by InitializationDao, but only when non-null.
     */
    private InitialConfigBean config;

    /**
     * A second column list, kept apart from appColumn.
     */
    private List<ColumnBean> appColumn_zhengwu;//government affairs Columns

    public InitialConfigBean getConfig() {
        return config;
    }

    public void setConfig(InitialConfigBean config) {
        this.config = config;
    }

    public VersionBean getAppUpgrade() {
        return appUpgrade;
    }

    public void setAppUpgrade(VersionBean appUpgrade) {
        this.appUpgrade = appUpgrade;
    }

    public List<ColumnBean> getAppColumn() {
        return appColumn;
    }

    public void setAppColumn(List<ColumnBean> appColumn) {
        this.appColumn = appColumn;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public AdBean getStartAd() {
        return startAd;
    }

    public void setStartAd(AdBean startAd) {
        this.startAd = startAd;
    }

    public List<ColumnBean> getAppColumn_zhengwu() {
        return appColumn_zhengwu;
    }

    public void setAppColumn_zhengwu(List<ColumnBean> appColumn_zhengwu) {
        this.appColumn_zhengwu = appColumn_zhengwu;
    }

    public InitializationBean() {
    }

}
