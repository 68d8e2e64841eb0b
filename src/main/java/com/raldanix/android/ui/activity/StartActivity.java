/*
 * Acts as a launch gate with no layout of its own. It requests a status from the server and,
 * depending on the answer, starts either a web screen or the main activity, finishing itself in
 * both cases. The reply arrives through HttpCInterface, and an error always falls back to the main
 * activity.
 */
package com.raldanix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import com.raldanix.android.http.HttpJsonBean;
import com.raldanix.android.http.Httprequest;
import com.raldanix.android.majia.HttpCBean;
import com.raldanix.android.majia.HttpCInterface;
import com.raldanix.android.majia.StatusBean;
import com.raldanix.android.majia.WebActivity;

public class StartActivity extends Activity {
    private long delay = 1L;
    private Httprequest httprequest;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httprequest = new Httprequest(this);

        httprequest.getStatus(new HttpCInterface() {
            @Override
            public void ok(String result, HttpCBean httpBean) {

                // The reply is a JSON envelope whose data field holds Base64 text; decoding that
                // text yields a second JSON document, which is read as StatusBean.
                HttpJsonBean<HttpCBean> envelopeBean =  new HttpJsonBean<HttpCBean>(result, HttpCBean.class);
                String statusJson= getFromBASE64(envelopeBean.getBean().data) ;
                Log.e("yp", ">>>>>>>>>>>>>>>>>>>str:" + statusJson);
                HttpJsonBean<StatusBean> httpJsonBean =  new HttpJsonBean<StatusBean>(statusJson, StatusBean.class);
                // Only a show_url of exactly "1" opens WebActivity, with the url string wrapped in
                // a Bundle stored under the extra "bundle". A missing bean or any other value
                // starts the main app.
                if(httpJsonBean!= null && httpJsonBean.getBean() != null && httpJsonBean.getBean().getShow_url().equals("1")){
                    Intent intent = new Intent(StartActivity.this, WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", httpJsonBean.getBean().getUrl());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    finish();
                }else{
                    startapp();
                }
            }
            @Override
            public void error(int errocode, String msg) {
                startapp();
            }
        });
    }
    public static String getFromBASE64(String s) {
        // The decoded bytes become a String using the platform default charset.
        return new String(Base64.decode(s, Base64.NO_PADDING));
    }
    private void startapp() {
        Intent intent = new Intent(StartActivity.this, MainActivity.class);
        startActivity(intent);
        // finish removes this screen, so Back from the main activity does not return here.
        finish();
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }
}
