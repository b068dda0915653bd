package fensazo.com.cuican.view.splash.bean;

import java.util.List;

/**
 * The server's reply to the start-up picture query: {"code":10000,"data":[{"picUrl":...},...]}.
 * The setters let fastjson fill it.
 */
public class ActivitiesDataBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
