package fensazo.com.cuican.eum;

/**
 * Kind of network a screen is told about in BaseActivity.onConnected.
 */
public enum NetType {
    WIFI, MOBILE, NONE
}
