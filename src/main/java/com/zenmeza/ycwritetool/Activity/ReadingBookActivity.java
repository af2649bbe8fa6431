/*
 * Shows one book for reading. The book is looked up by the "bookID" intent extra, its name and
 * author go into header views, and its chapters fill a list through an inner BaseAdapter.
 * Background colour index, text size and line spacing are read from DataUtil preferences each time
 * the header or a row is drawn, so showData is the single step that reapplies them. The bottom
 * settings dialog writes those preferences from its radio buttons and seek bars, then calls
 * showData again, which installs a new adapter so every row picks up the new values. If the book
 * has no chapters, the activity shows a toast and closes.
 */
package com.zenmeza.ycwritetool.Activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenmeza.ycwritetool.AD.MyApp;
import com.zenmeza.ycwritetool.Bean.SQL.BookBean;
import com.zenmeza.ycwritetool.Bean.SQL.BookBeanSqlUtil;
import com.zenmeza.ycwritetool.Bean.SQL.ChapterBean;
import com.zenmeza.ycwritetool.R;
import com.zenmeza.ycwritetool.Util.DataUtil;
import com.zenmeza.ycwritetool.Util.DpUtil;
import com.zenmeza.ycwritetool.Util.LayoutDialogUtil;
import com.zenmeza.ycwritetool.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.youyi.yyviewsdklibrary.View.MyListView;

import java.util.List;

public class ReadingBookActivity extends BaseActivity implements View.OnClickListener {

    private BookBean mBookBean;
    /**
     * Chapters of the loaded book, shared by showData and the adapter; onCreate checks that this
     * list is non-null and non-empty before anything is drawn.
     */
    private List<ChapterBean> mChapterBeanList;
    private MyListView mIdListview;
    private TextView mTvTitle, mTvAuthor;
    private MyButtomView mIdMyBottomView;
    private SeekBar mSeekbarText, mSeekbarLine;
    private LinearLayout mIdRemain, mIdMainLayout;
    /**
     * Reassigned on every showSetting call; setCheckClick dismisses it, so colour clicks arrive
     * only from a dialog that was opened first.
     */
    private Dialog mSettingDialog;
    private RadioButton mIdColor1, mIdColor2, mIdColor3, mIdColor4, mIdColor5;
    private ImageView mIdBack, mIdMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws when the
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_read_book);
        // Views must be found before StateBarUtil.setPadding uses mIdRemain and before showData
        // writes into the header views.
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdRemain);
        String bookID = getIntent().getStringExtra("bookID");
        // The book record is fetched by the id string passed in the intent; its chapter list
        // drives everything shown below.
        mBookBean = BookBeanSqlUtil.getInstance().searchByID(bookID);
        mChapterBeanList = mBookBean.getChapterBeanList();
        // Data is only drawn when there is at least one chapter; otherwise a toast is shown and
        // the screen finishes without rendering.
        if (mChapterBeanList != null && mChapterBeanList.size() > 0) {
            showData();
        } else {
            ToastUtil.success("暂无章节");
            this.finish();
        }
    }

    private void showData() {
        // Stored colour index 0 to 4 picks the matching read1..read5 background and tt1..tt5 text
        // colour; any other value leaves the current colours unchanged.
        switch (DataUtil.getReadColor(MyApp.getContext())) {
            case 0:
                mIdMainLayout.setBackgroundResource(R.color.read1);
                mTvTitle.setTextColor(getResources().getColor(R.color.tt1));
                mTvAuthor.setTextColor(getResources().getColor(R.color.tt1));
                break;
            case 1:
                mIdMainLayout.setBackgroundResource(R.color.read2);
                mTvTitle.setTextColor(getResources().getColor(R.color.tt2));
                mTvAuthor.setTextColor(getResources().getColor(R.color.tt2));
                break;
            case 2:
                mIdMainLayout.setBackgroundResource(R.color.read3);
                mTvTitle.setTextColor(getResources().getColor(R.color.tt3));
                mTvAuthor.setTextColor(getResources().getColor(R.color.tt3));
                break;
            case 3:
                mIdMainLayout.setBackgroundResource(R.color.read4);
                mTvTitle.setTextColor(getResources().getColor(R.color.tt4));
                mTvAuthor.setTextColor(getResources().getColor(R.color.tt4));
                break;
            case 4:
                mIdMainLayout.setBackgroundResource(R.color.read5);
                mTvTitle.setTextColor(getResources().getColor(R.color.tt5));
                mTvAuthor.setTextColor(getResources().getColor(R.color.tt5));
                break;
        }
        // Stored size is treated as dp and converted to pixels, hence COMPLEX_UNIT_PX; the title
        // is 1.5 times larger, e.g. a stored 20 gives 30 dp for the title and 20 dp for the author
        // line.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DpUtil.dip2px(MyApp.getContext(), DataUtil.getInputSize(MyApp.getContext()) * 1.5f));
        mTvAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, DpUtil.dip2px(MyApp.getContext(), DataUtil.getInputSize(MyApp.getContext())));
        // Extra spacing comes from the stored line-space value converted to pixels, and the 1.5
        // multiplier is applied on top of it.
        mTvAuthor.setLineSpacing(DpUtil.dip2px(MyApp.getContext(), DataUtil.getInputLineSpace(MyApp.getContext())), 1.5f);
        mTvTitle.setText(mBookBean.getBookName());
        mTvAuthor.setText(mBookBean.getAutor());
        // Called again after each settings change, so the list gets a new adapter and every row is
        // redrawn with the current preferences.
        showList();
    }

    private void showList() {
        mIdListview.setAdapter(new MyAdapter(mChapterBeanList));
    }

    /**
     * Adapts the chapter list, one row per chapter, with the chapter name as a heading and the
     * chapter text as body.
     */
    private class MyAdapter extends BaseAdapter {
        private List<ChapterBean> mList;

        public MyAdapter(List<ChapterBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call rather than reusing convertView, so every row
            // reads the preferences at the moment it is drawn.
            View view = View.inflate(ReadingBookActivity.this, R.layout.item_read, null);
            TextView tv_title = view.findViewById(R.id.tv_title);//章节标题
            TextView tv_detail = view.findViewById(R.id.tv_detail);
            ChapterBean chapterBean = mList.get(position);
            // Same 0 to 4 colour mapping as showData, applied to this row's title and text.
            switch (DataUtil.getReadColor(MyApp.getContext())) {
                case 0:
                    mIdMainLayout.setBackgroundResource(R.color.read1);
                    tv_title.setTextColor(getResources().getColor(R.color.tt1));
                    tv_detail.setTextColor(getResources().getColor(R.color.tt1));
                    break;
                case 1:
                    mIdMainLayout.setBackgroundResource(R.color.read2);
                    tv_title.setTextColor(getResources().getColor(R.color.tt2));
                    tv_detail.setTextColor(getResources().getColor(R.color.tt2));
                    break;
                case 2:
                    mIdMainLayout.setBackgroundResource(R.color.read3);
                    tv_title.setTextColor(getResources().getColor(R.color.tt3));
                    tv_detail.setTextColor(getResources().getColor(R.color.tt3));
                    break;
                case 3:
                    mIdMainLayout.setBackgroundResource(R.color.read4);
                    tv_title.setTextColor(getResources().getColor(R.color.tt4));
                    tv_detail.setTextColor(getResources().getColor(R.color.tt4));
                    break;
                case 4:
                    mIdMainLayout.setBackgroundResource(R.color.read5);
                    tv_title.setTextColor(getResources().getColor(R.color.tt5));
                    tv_detail.setTextColor(getResources().getColor(R.color.tt5));
                    break;
            }
            // Chapter headings are 1.2 times the stored size, e.g. a stored 20 gives 24 dp, while
            // the body uses the stored size itself.
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DpUtil.dip2px(MyApp.getContext(), DataUtil.getInputSize(MyApp.getContext()) * 1.2f));//章节标题
            tv_detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, DpUtil.dip2px(MyApp.getContext(), DataUtil.getInputSize(MyApp.getContext())));
            // Body line spacing is the stored value in pixels plus a 1.2 multiplier, a smaller
            // multiplier than the header's 1.5.
            tv_detail.setLineSpacing(DpUtil.dip2px(MyApp.getContext(), DataUtil.getInputLineSpace(MyApp.getContext())), 1.2f);
            tv_title.setText(chapterBean.getChapterName());
            tv_detail.setText(chapterBean.getInputString());
            return view;
        }
    }

    private void initView() {
        mIdRemain = findViewById(R.id.id_remain);
        mIdListview = findViewById(R.id.id_listview);
        mIdBack = findViewById(R.id.id_back);
        mIdMainLayout = findViewById(R.id.id_main_layout);
        mIdBack.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvAuthor = findViewById(R.id.tv_author);
        mIdMore = findViewById(R.id.id_more);
        mIdMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the back and more icons set in initView, plus the five colour buttons, which are
        // only registered once showSetting has built the dialog.
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.id_more:
                showSetting();
                break;
            case R.id.id_color1:
                setCheckClick(0);
                break;
            case R.id.id_color2:
                setCheckClick(1);
                break;
            case R.id.id_color3:
                setCheckClick(2);
                break;
            case R.id.id_color4:
                setCheckClick(3);
                break;
            case R.id.id_color5:
                setCheckClick(4);
                break;
        }
    }

    /**
     * Saves the chosen index first, so the showData call after the dismiss reads the new colour.
     */
    private void setCheckClick(int type) {
        DataUtil.setReadColor(MyApp.getContext(), type);
        mSettingDialog.dismiss();
        showData();
    }

    private void showSetting() {
        // A new dialog is built on every open, and the seek bar and radio fields are rebound to
        // its views.
        mSettingDialog = LayoutDialogUtil.createBottomDailog(this, R.layout.dialog_read_setting);
        mIdMyBottomView = mSettingDialog.findViewById(R.id.id_my_bottom_view);
        mSeekbarText = mSettingDialog.findViewById(R.id.seekbar_text);
        mSeekbarLine = mSettingDialog.findViewById(R.id.seekbar_line);
        mIdColor1 = mSettingDialog.findViewById(R.id.id_color1);
        mIdColor2 = mSettingDialog.findViewById(R.id.id_color2);
        mIdColor3 = mSettingDialog.findViewById(R.id.id_color3);
        mIdColor4 = mSettingDialog.findViewById(R.id.id_color4);
        mIdColor5 = mSettingDialog.findViewById(R.id.id_color5);
        mIdColor1.setOnClickListener(this);
        mIdColor2.setOnClickListener(this);
        mIdColor3.setOnClickListener(this);
        mIdColor4.setOnClickListener(this);
        mIdColor5.setOnClickListener(this);
        // Both buttons only close the dialog, because every change is already saved and applied
        // the moment it is made.
        mIdMyBottomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                mSettingDialog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                mSettingDialog.dismiss();
            }
        });

        // Progress is set before the listener is attached, so filling in the stored value does not
        // trigger a save and redraw.
        mSeekbarText.setProgress(DataUtil.getInputSize(MyApp.getContext()));
        mSeekbarText.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on every step of a drag, and each step saves the size and rebuilds the
                // list.
                DataUtil.setInputSize(MyApp.getContext(), progress);
                showData();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same order as the size bar: show the stored line space first, then listen for changes.
        mSeekbarLine.setProgress(DataUtil.getInputLineSpace(MyApp.getContext()));
        mSeekbarLine.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DataUtil.setInputLineSpace(MyApp.getContext(), progress);
                showData();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Pre-checks the button for the stored colour; for an index outside 0 to 4, no button is
        // checked.
        switch (DataUtil.getReadColor(MyApp.getContext())) {
            case 0:
                mIdColor1.setChecked(true);
                break;
            case 1:
                mIdColor2.setChecked(true);
                break;
            case 2:
                mIdColor3.setChecked(true);
                break;
            case 3:
                mIdColor4.setChecked(true);
                break;
            case 4:
                mIdColor5.setChecked(true);
                break;
        }
    }
}
