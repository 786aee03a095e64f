/*
 * Abstract base fragment that inflates a subclass's layout, binds its views and prepares shared
 * helpers before handing over to the subclass. onCreateView sets activity, imageUtil, handler,
 * viewPagerList and gson, and only then calls initAllMembersView, so subclasses can use them
 * there. Messages posted to handler reach the subclass's handler(Message) through ProHandler, and
 * onDestroyView releases the binding made in onCreateView.
 */
package com.galnorix.game.gameleveling.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.xin.lv.yang.utils.fragment.BaseV4Fragment;
import com.xin.lv.yang.utils.net.BaseHandler;
import com.xin.lv.yang.utils.net.OnNetError;
import com.xin.lv.yang.utils.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

abstract public class ProV4Fragment extends BaseV4Fragment {

    ImageUtil imageUtil;

    List<View> viewPagerList;

    Handler handler;

    /**
     * Turns each message delivered to this handler into a call on the fragment's handler(Message).
     */
    private static class ProHandler extends BaseHandler<ProV4Fragment> {
        private ProHandler(ProV4Fragment proFragment) {
            super(proFragment);
        }

        @Override
        protected void hanMessage(Message msg) {
            // Read per message, so the handler keeps only the weak reference to the fragment.
            ProV4Fragment p = weak.get();
            Log.i("wwwwww","json==="+msg.obj);
            p.handler(msg);
        }
    }

    protected abstract void handler(Message msg);

    protected abstract void initAllMembersView(Bundle savedInstanceState);

    Unbinder unbind;
    Activity activity;
    Gson gson;

    public abstract int getContentViewId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        unbind = ButterKnife.bind(this, view);
        activity = getActivity();
        imageUtil = ImageUtil.getInstance();
        handler = new ProHandler(this);
        viewPagerList = new ArrayList<>();
        // Registered through a static setter, so the callback is not tied to this handler
        // instance; on error it shows a toast and calls removeDialog.
        BaseHandler.setOnNetError(new OnNetError() {
            @Override
            public void onError() {
                showShortToast("网络连接超时");
                removeDialog();
            }
        });
        gson = new Gson();
        // Called last, so every helper set above is ready when the subclass builds its view.
        initAllMembersView(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbind.unbind();
    }

}
