package cn.com.zennotor.finance.news.model;

import cn.com.zennotor.lib.core.model.RbBean;

import java.io.Serializable;
import java.util.List;

/**
 * A city leader from the leaders list; the list rows and the profile header bind its fields by name.
 */
public class LeaderBean extends RbBean implements Serializable {
    private String name;
    private String job;
    private String pic;
    private String text;

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The leaders reply: {"body": [leader, ...]}.
     */
    public static class LeaderWrapper {
        private List<LeaderBean> body;

        public List<LeaderBean> getBody() {
            return body;
        }
    }
}
