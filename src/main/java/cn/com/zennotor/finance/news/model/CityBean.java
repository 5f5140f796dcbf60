package cn.com.zennotor.finance.news.model;

import cn.com.zennotor.lib.core.model.RbBean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 城市: from the init reply and from assets/cities.xml ({@code <CityBean cityId=".." cityName=".."/>}).
 */
@DatabaseTable
public class CityBean extends RbBean {

    @DatabaseField
    private String cityId;
    @DatabaseField
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
