/*
 * Collects user feedback text of up to 200 characters, an optional phone number and any number of
 * pictures, then posts them as JSON to the opinion endpoint. Picked pictures are appended to
 * picList and shown in a grid whose last cell is an add tile. Each picture is uploaded by its own
 * UploadTask, which reports progress to the Adapter by grid index and, on a 200 reply, appends the
 * returned id to picIdList. Submission reads picIdList at that moment, so only uploads that have
 * already succeeded are attached. Server replies reach handler under the message code passed to
 * HttpUtils, with 16 for the submission.
 */
package com.galnorix.game.gameleveling.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnorix.game.gameleveling.R;
import com.xin.lv.yang.utils.activity.PictureSelectorActivity;
import com.xin.lv.yang.utils.utils.HttpUtils;
import com.xin.lv.yang.utils.view.ProgressImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IdeaActivity extends ProActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.grid_view)
    GridView gridView;

    @BindView(R.id.grid_num)
    TextView gridNum;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_tijiao)
    TextView tvTijiao;
    @BindView(R.id.tv_num)
    TextView tvNum;


    /**
     * Local file paths of the picked images in grid order; index i here is grid cell i, and the
     * list's size is the index of the add tile.
     */
    List<String> picList;
    /**
     * Server ids of images whose upload returned code 200, appended as replies arrive; copied into
     * the icon array on submit.
     */
    List<Integer> picIdList;
    Adapter adapter;

    @Override
    public int getContextId() {
        return R.layout.idea_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {

        picList = new ArrayList<>();
        picIdList = new ArrayList<>();
        initTool(toolBar);
        title.setText("意见反馈");

        tvTijiao.setVisibility(View.VISIBLE);
        tvTijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tiIdea();
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole field rather than the changed span; 200 matches the limit that
                // tiIdea enforces.
                tvNum.setText(etContent.getText().length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initAdapter();
    }

    /**
     * Empty text and text over 200 characters each stop with a toast; otherwise the request is
     * serialized and posted with the token, and the reply arrives in handler as message 16.
     */
    private void tiIdea() {
        String content = etContent.getText().toString();
        String phone = etPhone.getText().toString();
        if (content.equals("")){
            showToastShort("写点什么吧!");
        }else if (content.length()>200){
            showToastShort("意见字数超限");
        }else {

            IdeaRequest ideaRequest = new IdeaRequest();
            ideaRequest.uid = uid;
            ideaRequest.text = content;
            ideaRequest.phone = phone;
            // icon stays null while no upload has succeeded; otherwise the Integer list is copied
            // into an int array, e.g. ids [41, 57] become icon = {41, 57}.
            int len = picIdList.size();
            if (len!=0) {
                int[] picId = new int[len];
                for (int i = 0; i < len; i++) {
                    picId[i] = picIdList.get(i);
                }
                ideaRequest.icon = picId;
            }

            String json = gson.toJson(ideaRequest);
            HttpUtils.getInstance().postJsonWithHeader(
                    "https://www.app-server.example/App/Member/opinion",json,16,token,handler);

        }
    }

    /**
     * With Gson's default naming these field names become the JSON keys, so renaming them changes
     * the request body.
     */
    private  class IdeaRequest{
        int uid;
        String text;
        String phone;
        int[] icon;
    }

    private   void initAdapter() {
        adapter = new Adapter();
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // Only the trailing add tile reacts; taps on picture cells do nothing. Request
                // code 123 ties the picker result to onActivityResult.
                if (position1==picList.size()) {
                    startActivityForResult(new Intent(IdeaActivity.this, PictureSelectorActivity.class), 123);
                }
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && resultCode == RESULT_OK) {
            // The picker returns its choices as Uris under EXTRA_RETURN_RESULT; their paths are
            // kept so BitmapFactory.decodeFile can read them later.
            List<Uri> list = data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
            List<String> arr = new ArrayList<>();
            for (Uri u : list) {
                arr.add(u.getPath());
            }

            // first is read before appending, so each new picture's grid index is first + i; with
            // 2 pictures already shown and 3 picked, the uploads are tagged 2, 3 and 4.
            int first = picList.size();
            adapter.notifyData(arr);
            gridNum.setText(String.valueOf(picList.size()));


            int len = arr.size();
            for (int i = 0 ; i < len ; i++){

                 // One task per picture; its arguments are the upload URL, the local path and the
                 // grid index as a string.
                 new UploadTask(IdeaActivity.this).execute("https://www.app-server.example/App/Public/uppicture",arr.get(i),String.valueOf(first + i));
            }

        }
    }


    int position = 1;

    /**
     * Static so it holds no implicit reference to the activity; the activity is reached through a
     * weak reference, and each UI callback checks it for null.
     */
    private static class UploadTask extends AsyncTask<String,Integer,String>{

         WeakReference weak;

        private UploadTask(IdeaActivity idea) {
            if (weak==null){
                weak = new WeakReference(idea);
            }
        }

        String reply;
        int position ;
        @Override
        protected String doInBackground(String... strings) {

                // Grid index from the third argument; it tags every progress update so the adapter
                // knows which cell to draw.
                position = Integer.parseInt(strings[2]);

                // The value returned below is whatever onSuccess stored in reply by the time
                // postPic returns; if nothing was stored, reply is null and onPostExecute returns
                // early.
                HttpUtils.getInstance().postPic(strings[0], strings[1], new HttpUtils.ProgressListener() {
                    @Override
                    public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                          int progress ;
                          if (done){
                              progress = 100;
                          }else {
                              // Multiplying as long keeps large byte counts from overflowing int;
                              // e.g. 2000 total bytes with 500 remaining gives 1500 * 100 / 2000 =
                              // 75.
                              progress = (int) ((totalBytes - remainingBytes) * 100L / totalBytes);
                          }

                          // Runs on the worker thread; publishProgress hands the (index, percent)
                          // pair to onProgressUpdate on the UI thread.
                          publishProgress(position,progress);
                    }
                }, new HttpUtils.OnSuccess() {
                    @Override
                    public void onSuccess(String str) {
                        reply = str;
                    }

                    @Override
                    public void onFailure() {

                    }
                });




            return  reply;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            IdeaActivity idea = (IdeaActivity) weak.get();
            if (idea != null) {
                // The adapter keeps a single index and percent pair, so while several uploads run,
                // the cell drawn with progress is the one that reported last.
                idea.adapter.setProgress(values[0],values[1]);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.i("wwwwww","结果===="+s);

            IdeaActivity idea = (IdeaActivity) weak.get();
            if (s == null || idea == null) {
                // the upload failed (no reply to read) or the screen is gone
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(s);
                int code = jsonObject.optInt("code");
                // Only code 200 adds an id; other codes and unparsable replies leave picIdList
                // unchanged, so that picture is not attached on submit.
                if (code==200){
                    int picId = jsonObject.optInt("id");
                    idea.picIdList.add(picId);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void handler(Message msg) {
        String str = (String) msg.obj;
        switch (msg.what){

            case 123:

                // Uses the activity's own position field rather than an upload index, with the
                // percent taken from arg1.
                adapter.setProgress(position,msg.arg1);


                break;

            case 16:

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.optInt("code");
                    showToastShort(jsonObject.optString("msg"));
                    // On success the screen closes after 2000 ms, leaving time to read the toast
                    // with the server's msg.
                    if (code==200){
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },2000);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;


            // Same id handling as UploadTask.onPostExecute, for upload replies delivered as
            // message 6.
            case 6://上传图片



                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.optInt("code");
                    if (code==200){
                        int picId = jsonObject.optInt("id");
                        picIdList.add(picId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base onCreate has run; every method that touches
        // those views depends on this binding.
        ButterKnife.bind(this);
    }


    /**
     * Grid adapter where cells 0 to picList.size() - 1 show picked pictures and the last cell is
     * the add tile. progress and position hold the latest upload update; progress starts at 100,
     * so before any report the only cell matching position shows no text.
     */
    public class Adapter extends BaseAdapter {

        int progress  = 100;
        int position;


        @Override
        public int getCount() {
            // One extra cell for the add tile; when picList is null the grid still shows that tile
            // alone.
            return picList==null?1:picList.size()+1;
        }

        @Override
        public Object getItem(int position) {
            // Not valid for the add tile's index, which lies past the end of picList.
            return picList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;

            if (convertView==null) {
                vh = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.up_image_layout, null);

                vh.imageView = convertView.findViewById(R.id.image_view);

                convertView.setTag(vh);
            }else {
                vh = (ViewHolder) convertView.getTag();
            }

            // Each cell is a square one fifth of getW() wide, e.g. 200 px for a width of 1000.
            int w = (int) (getW()*0.2);
            vh.imageView.setLayoutParams(new FrameLayout.LayoutParams(w,w));

            // Picture cell. A progress of 0 draws every picture at 100 with no text; otherwise the
            // cell matching the last reported index shows its percentage as text until it reaches
            // 100, and other picture cells get progress 0.
            if (position!=picList.size()) {
                vh.imageView.setTopToDown(false);
                if (progress==0){
                    vh.imageView.setIsText(false);
                    vh.imageView.setProgress(100);

                }else {
                    if (this.position==position){
                        if (progress==100){
                            vh.imageView.setIsText(false);
                        }else {
                            vh.imageView.setIsText(true);
                            vh.imageView.setProgress(progress);
                        }
                    } else {
                        vh.imageView.setIsText(false);
                        vh.imageView.setProgress(0);

                    }
                }

                // The bitmap is decoded from the stored path each time the cell is drawn,
                // including redraws caused only by progress changes.
                Bitmap bitmap = BitmapFactory.decodeFile(picList.get(position));
                vh.imageView.setImageBitmap(bitmap);
            }else {
                vh.imageView.setIsText(false);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.add);
                vh.imageView.setImageBitmap(bitmap);
            }


            return convertView;
        }

        /**
         * Overwrites the previous pair and redraws the whole grid; called from onProgressUpdate
         * and from handler.
         */
        private void setProgress(int position,int progress){
            this.progress = progress;
            this.position = position;
            notifyDataSetChanged();
        }

        /**
         * Appends to the activity's picList, the same list that grid indexes and upload tags refer
         * to, then redraws.
         */
        private void notifyData(List<String> arr){
            picList.addAll(arr);

            notifyDataSetChanged();
        }




        private class ViewHolder {
            ProgressImageView imageView;
        }
    }
}
