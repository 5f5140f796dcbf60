package cn.com.zennotor.finance.news.model;

import java.io.Serializable;

/**
 * A city with a leader bar, from assets/leader_bar_local.xml
 * ({@code <LeaderLocalBean city=".." leadersUrl=".." figureUrl=".." paperType=".."/>}).
 */
public class LeaderLocalBean implements Serializable {
    private String city;
    private String leadersUrl;
    private String figureUrl;
    private int paperType;

    public String getCity() {
        return city;
    }

    public String getLeadersUrl() {
        return leadersUrl;
    }

    public String getFigureUrl() {
        return figureUrl;
    }

    public void setFigureUrl(String figureUrl) {
        this.figureUrl = figureUrl;
    }

    public int getPaperType() {
        return paperType;
    }
}
