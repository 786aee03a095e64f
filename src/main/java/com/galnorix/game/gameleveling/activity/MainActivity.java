/*
 * Hosts three pages (orders, play and user) in a ViewPager, switched with three radio buttons.
 * initAllMembersView builds the fragment list and calls getToken behind a loading dialog. The
 * pager gets its adapter only when handler receives what 1 with code 200, after the token is
 * saved. The index field tracks the selected page, so that a cancelled child screen can restore
 * the radio states. Opening the orders page needs a stored uid; without one, LoadActivity is
 * started for request 121.
 */
package com.galnorix.game.gameleveling.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnorix.game.gameleveling.App;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.fragment.OrderFragment;
import com.galnorix.game.gameleveling.fragment.PlayFragment;
import com.galnorix.game.gameleveling.fragment.ProV4Fragment;
import com.galnorix.game.gameleveling.fragment.UserFragment;
import com.galnorix.game.gameleveling.net.Share;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ProActivity {


    @BindView(R.id.main_view_pager)
    ViewPager mainViewPager;
    @BindView(R.id.rb_order)
    RadioButton rbOrder;
    @BindView(R.id.rb_my)
    RadioButton rbMy;
    @BindView(R.id.rb_up_fen)
    RadioButton rbUpFen;
    /**
     * 0 is orders, 1 is play and 2 is user. It starts at 1 to match the first page chosen in
     * initMainViewPager.
     */
    int index = 1;

    FragmentManager manager;
    /**
     * Order matters: the code elsewhere casts list.get(0) to OrderFragment and list.get(1) to
     * PlayFragment.
     */
    List<ProV4Fragment> list;
    int mainCode;
    @Override
    public int getContextId() {
        return R.layout.activity_main;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        App.getInstance().add(this);
        manager = getSupportFragmentManager();
        list = new ArrayList<>();
        list.add(new OrderFragment());
        list.add(new PlayFragment());
        list.add(new UserFragment());


        rbOrder.setOnClickListener(listener);
        rbMy.setOnClickListener(listener);
        rbUpFen.setOnClickListener(listener);

        // The dialog opened here is closed in handler's case 1. Until that case sees code 200, the
        // pager has no adapter.
        getToken();
        showDialog();




    }



    /**
     * Only called from handler after the token is saved. The adapter hands back the same three
     * fragment instances held in list.
     */
    private void initMainViewPager() {
        mainViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        mainViewPager.setCurrentItem(1, true);
    }


    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.rb_order:
                    // uid is read from Share again on every tap, so a login done in another screen
                    // takes effect here.
                    uid = Share.getUid(MainActivity.this);
                    if (uid != 0) {
                        mainViewPager.setCurrentItem(0, true);
                        index = 0;
                    } else {
                        // The orders radio is still checked below even while redirecting. If
                        // LoadActivity is cancelled, onActivityResult puts the radios back using
                        // index, which did not change here.
                        startActivityForResult(new Intent(MainActivity.this, LoadActivity.class), 121);
                    }
                    rbMy.setChecked(false);
                    rbUpFen.setChecked(false);
                    rbOrder.setChecked(true);
                    break;
                case R.id.rb_up_fen:
                    mainViewPager.setCurrentItem(1, true);
                    rbOrder.setChecked(false);
                    rbMy.setChecked(false);
                    rbUpFen.setChecked(true);
                    index = 1;
                    // Depends on the play fragment being at position 1 in list.
                    PlayFragment playFragment = (PlayFragment) list.get(1);
                    playFragment.toBottom();
                    break;
                case R.id.rb_my:

                    mainViewPager.setCurrentItem(2, true);
                    rbOrder.setChecked(false);
                    rbUpFen.setChecked(false);
                    rbMy.setChecked(true);
                    index = 2;
                    break;
            }

        }
    };


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing extra counts as 1, which does nothing. Only 2 switches to the orders page and
        // calls setCode(1) on its fragment.
        mainCode = intent.getIntExtra("code", 1);
        if (mainCode == 2) {
            OrderFragment fragment = (OrderFragment) list.get(0);
            fragment.setCode(1);
            mainViewPager.setCurrentItem(0, true);
            index = 0;
            rbMy.setChecked(false);
            rbUpFen.setChecked(false);
            rbOrder.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success, request 121 opens the orders page and request 124 opens the user page.
        if (resultCode == RESULT_OK) {
            if (requestCode == 121) {
                rbOrder.setChecked(true);
                rbMy.setChecked(false);
                rbUpFen.setChecked(false);
                mainViewPager.setCurrentItem(0, true);
                index = 0;
            } else if (requestCode == 124) {
                rbOrder.setChecked(false);
                rbMy.setChecked(true);
                rbUpFen.setChecked(false);
                mainViewPager.setCurrentItem(2, true);
                index = 2;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Example: the user is on play (index 1), taps orders while logged out and backs out
            // of LoadActivity. RESULT_CANCELED arrives, and case 1 checks the play radio again.
            switch (index) {
                case 0:
                    rbOrder.setChecked(true);
                    rbUpFen.setChecked(false);
                    rbMy.setChecked(false);
                    break;
                case 1:
                    rbUpFen.setChecked(true);
                    rbOrder.setChecked(false);
                    rbMy.setChecked(false);
                    break;
                case 2:
                    rbMy.setChecked(true);
                    rbUpFen.setChecked(false);
                    rbOrder.setChecked(false);
                    break;
            }
        }
    }

    @Override
    public void handler(Message msg) {
        String str = (String) msg.obj;
        switch (msg.what) {
            case 1:
                removeDialog();
                try {
                    JSONObject json = new JSONObject(str);

                    // Any other code, or a body that does not parse, leaves the token unsaved and
                    // the pager empty. The dialog is removed either way.
                    if (json.optInt("code") == 200) {
                        String token = json.optString("token");
                        Share.saveToken(this, token);
                        initMainViewPager();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Checking for ACTION_DOWN means the dialog appears once per key press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {


            new AlertDialog.Builder(MainActivity.this).setTitle("提示").setMessage("是否退出程序?")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The App instance is cleared before System.exit ends the process.
                            App.getInstance().clear();
                            //强制退出程序
                            System.exit(0);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
        // Back only shows the exit dialog; other keys get their default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
