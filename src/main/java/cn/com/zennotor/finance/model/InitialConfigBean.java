/*
 * Configuration block of the initialization response; InitializationDao stores it in the app data
 * map when present.
 */
package cn.com.zennotor.finance.model;

public class InitialConfigBean {

    private PraiseUnLimitBean praiseUnlimite;
    private String wuzhouDigital;

    public PraiseUnLimitBean getPraiseUnlimite() {
        return praiseUnlimite;
    }

    public void setPraiseUnlimite(PraiseUnLimitBean praiseUnlimite) {
        this.praiseUnlimite = praiseUnlimite;
    }

    public String getWuzhouDigital() {
        return wuzhouDigital;
    }

    public void setWuzhouDigital(String wuzhouDigital) {
        this.wuzhouDigital = wuzhouDigital;
    }

    /**
     * Wraps a single message string.
     */
    public static class PraiseUnLimitBean {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
