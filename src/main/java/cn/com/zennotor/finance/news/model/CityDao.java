/*
 * Converts between city ids and names using the city table. The id-to-name lookup falls back to
 * the bundled cities.xml asset when the id is not stored.
 */
package cn.com.zennotor.finance.news.model;

import android.content.Context;

import cn.com.zennotor.lib.core.db.RbDao;
import cn.com.zennotor.lib.core.util.XmlParser;

import java.util.List;

public class CityDao extends RbDao<CityBean> {


    public CityDao(Context context) {
        super(context);
    }

    /**
     * Checks the database first. On a miss it parses cities.xml on every call and scans all
     * entries without stopping, so the last match wins. It returns null when parsing yields no
     * list or nothing matches, and cityId must be non-null on that path because equals is called
     * on it.
     */
    public String getCityNameByCode(String cityId) {
        CityBean cityBean = querySingle("cityId", cityId);
        if (cityBean == null) {
            XmlParser parser = new XmlParser(mContext);
            List<CityBean> models = parser.parseAssetXml("cities.xml",
                    CityBean.class);
            if(models == null){
               return null;
            }
            String cityName = null;
            for (CityBean city : models) {
                if (cityId.equals(city.getCityId())) {
                    cityName = city.getCityName();
                }
            }
            return cityName;
        } else {
            return cityBean.getCityName();
        }
    }

    /**
     * Database only: unlike the reverse lookup there is no asset fallback, so a name that is not
     * stored yields null.
     */
    public String getCityCodeByName(String cityName) {
        CityBean city = querySingle("cityName", cityName);
        if (city != null) {
            return city.getCityId();
        }
        return null;
    }

}
