/*
 * Edits the text of one chapter of a stored book and saves every change back into that book.
 * onCreate binds the views, wires the title bar and the fast-input strip, loads the chapter named
 * by the "bookID" and "chapterID" extras, and applies the stored colour scheme, text size and line
 * spacing. Each text change and the title bar menu call saveData, which writes the whole text into
 * the chapter list and stores the book through BookBeanSqlUtil. A bottom settings dialog offers
 * copy, search highlighting, replace, size, spacing and five colour schemes, each kept in DataUtil
 * and reapplied by showData. A second bottom dialog lists stored tags for insertion at the cursor
 * and lets them be added, renamed or deleted.
 */
package com.zenmeza.ycwritetool.Activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenmeza.ycwritetool.AD.ADSDK;
import com.zenmeza.ycwritetool.AD.MyApp;
import com.zenmeza.ycwritetool.Bean.SQL.BookBean;
import com.zenmeza.ycwritetool.Bean.SQL.BookBeanSqlUtil;
import com.zenmeza.ycwritetool.Bean.SQL.ChapterBean;
import com.zenmeza.ycwritetool.Bean.SQL.TagBean;
import com.zenmeza.ycwritetool.Bean.SQL.TagBeanSqlUtil;
import com.zenmeza.ycwritetool.R;
import com.zenmeza.ycwritetool.Util.DataUtil;
import com.zenmeza.ycwritetool.Util.DpUtil;
import com.zenmeza.ycwritetool.Util.EditDialogUtil;
import com.zenmeza.ycwritetool.Util.FaseInputEnum;
import com.zenmeza.ycwritetool.Util.LayoutDialogUtil;
import com.zenmeza.ycwritetool.Util.RandomUtil;
import com.zenmeza.ycwritetool.Util.TimeUtils;
import com.zenmeza.ycwritetool.wxapi.YYPaySDK;
import com.youyi.yystickviewlibrary.SDK.HorizontalListView;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

public class AddChapterActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mIdRemain;
    private TitleBarView mIdTitleBar;
    private EditText mIdMyEdittext;
    private HorizontalListView mIdHorListview;
    private ImageView mIdFast;
    private ImageView mIdMore;
    private LinearLayout mIdButtom;
    /**
     * Filled from FaseInputEnum.values(); MyAdapter and the strip's item click both index it by
     * list position, so a position maps to the same constant in both.
     */
    private FaseInputEnum[] mFastInputEnum;
    /**
     * The chapter being edited, found in mBookBean's chapter list by matching chapterID in init.
     */
    private ChapterBean mChapterBean;
    private BookBean mBookBean;
    /**
     * Position of mChapterBean in the book's chapter list; saveData overwrites exactly this slot.
     */
    private int mChapterIndex;
    private Dialog mDialogTag;
    /**
     * Rebuilt on each showSetting call; the copy, search, replace and colour cases in onClick
     * dismiss whichever instance was built last.
     */
    private Dialog mSettingDialog;
    private TextView mIdNum;
    private MyButtomView mIdMyBottomView;
    private TextView mBtCopy;
    private TextView mBtSearch;
    private TextView mBtCancelHighlight;
    private TextView mBtReplace;
    private SeekBar mSeekbarText;
    private SeekBar mSeekbarLine;
    private RadioButton mIdColor1;
    private RadioButton mIdColor2;
    private RadioButton mIdColor3;
    private RadioButton mIdColor4;
    private RadioButton mIdColor5;
    private LinearLayout mIdMainLayout;
    /**
     * Current search term for showKeyWrod; an empty value means no highlighting.
     */
    private String mKeyWord;

    /**
     * initView must run first because init, showFastInputList and showData all use the fields it
     * binds. The watcher is attached before the Runnable posted in init runs, so loading the
     * chapter text also triggers one save.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);
        initView();
        init();
        showFastInputList();
        showData();

        mIdMyEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including setText calls from showKeyWrod and the replace
                // dialog, so all of those are saved at once. When the text becomes empty saveData
                // only shows a warning toast.
                saveData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Applies the three stored display settings to the editor; it is called again after every
     * change from the settings dialog.
     */
    private void showData() {
        int readColor = DataUtil.getReadColor(MyApp.getContext());
        // Colour index 0 to 4 picks a matching background and text colour pair; any other value
        // leaves the current colours untouched.
        switch (readColor) {
            case 0:
                mIdMainLayout.setBackgroundResource(R.color.read1);
                mIdMyEdittext.setTextColor(getResources().getColor(R.color.tt1));
                break;
            case 1:
                mIdMainLayout.setBackgroundResource(R.color.read2);
                mIdMyEdittext.setTextColor(getResources().getColor(R.color.tt2));
                break;
            case 2:
                mIdMainLayout.setBackgroundResource(R.color.read3);
                mIdMyEdittext.setTextColor(getResources().getColor(R.color.tt3));
                break;
            case 3:
                mIdMainLayout.setBackgroundResource(R.color.read4);
                mIdMyEdittext.setTextColor(getResources().getColor(R.color.tt4));
                break;
            case 4:
                mIdMainLayout.setBackgroundResource(R.color.read5);
                mIdMyEdittext.setTextColor(getResources().getColor(R.color.tt5));
                break;
        }

        int inputSize = DataUtil.getInputSize(MyApp.getContext());
        // The stored size is treated as dp, converted by DpUtil.dip2px, and set in pixel units so
        // the text does not scale a second time.
        mIdMyEdittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, DpUtil.dip2px(MyApp.getContext(), inputSize));

        int inputLineSpace = DataUtil.getInputLineSpace(MyApp.getContext());
        // Android computes line height as extra plus multiplier times the font height, so lines
        // are 1.5 times the font height plus the stored spacing converted to pixels.
        mIdMyEdittext.setLineSpacing(DpUtil.dip2px(MyApp.getContext(), inputLineSpace), 1.5f);
    }

    private void showFastInputList() {
        mFastInputEnum = FaseInputEnum.values();
        mIdHorListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String value = mFastInputEnum[position].getValue();
                // The constant's value goes in at the cursor, or at the end when there is no
                // cursor.
                insert(mIdMyEdittext, value);
            }
        });
        mIdHorListview.setAdapter(new MyAdapter());
    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // Users for whom ADSDK.mIsGDT is set, or who are VIP, leave at once. Otherwise an
                // ad is shown only when the random number equals 4. The activity finishes in every
                // branch, after the ad callback in that one.
                if (ADSDK.mIsGDT || YYPaySDK.getVip(MyApp.getContext())) {
                    finish();
                } else {
                    int random = RandomUtil.getRandomNum(1, 6);
                    if (random == 4) {
                        ADSDK.getInstance().showAD(AddChapterActivity.this, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean result) {
                                finish();
                            }
                        });
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                // The menu button is a manual save and follows the same empty-text rule as
                // saveData.
                saveData();
            }
        });

        String bookID = getIntent().getStringExtra("bookID");
        String chapterID = getIntent().getStringExtra("chapterID");
        // Without a book id the method stops here, leaving mBookBean and mChapterBean unset and
        // the title and text not loaded.
        if (TextUtils.isEmpty(bookID)) {
            return;
        }
        mBookBean = BookBeanSqlUtil.getInstance().searchByID(bookID);
        List<ChapterBean> chapterBeanList = mBookBean.getChapterBeanList();
        // A book with no chapters also stops loading here.
        if (chapterBeanList == null || chapterBeanList.size() <= 0) {
            return;
        }
        // Linear search; the first chapter whose id matches is taken and its index kept for
        // saveData.
        for (int i = 0; i < chapterBeanList.size(); i++) {
            ChapterBean chapterBean = chapterBeanList.get(i);
            if (chapterBean.getChapterID().equals(chapterID)) {
                mChapterBean = chapterBean;
                mChapterIndex = i;
                break;
            }
        }

        mIdTitleBar.setTitle(mChapterBean.getChapterName());
        // Posting defers loading until after onCreate returns, when the text watcher is already
        // attached.
        mIdMyEdittext.post(new Runnable() {
            @Override
            public void run() {
                String inputString = mChapterBean.getInputString();
                if (!TextUtils.isEmpty(inputString)) {
                    mIdMyEdittext.setText(inputString);
                    // The cursor goes to the end, and the counter shows the string length, for
                    // example 120 characters shows "120字".
                    mIdMyEdittext.setSelection(inputString.length());
                    mIdNum.setText(inputString.length() + "字");
                }
            }
        });
    }

    /**
     * Copies the editor text into mChapterBean, puts that chapter back at mChapterIndex in the
     * book's list, and hands the whole book to BookBeanSqlUtil.add.
     */
    private void saveData() {

        String inputString = mIdMyEdittext.getText().toString();
        // Empty text is never stored, so clearing the editor keeps the last non-empty version in
        // the database.
        if (TextUtils.isEmpty(inputString)) {
            ToastUtil.warning("请先输入内容！");
            return;
        }

        mChapterBean.setInputString(inputString);
        List<ChapterBean> chapterBeanList = mBookBean.getChapterBeanList();

        // The list is taken from the book, updated in place and set back, so the whole book record
        // is written with the changed chapter.
        chapterBeanList.set(mChapterIndex, mChapterBean);
        mBookBean.setChapterBeanList(chapterBeanList);
        BookBeanSqlUtil.getInstance().add(mBookBean);

        // Refreshes the character count after a successful save only.
        mIdNum.setText(inputString.length() + "字");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Supplies one cell per fast-input constant, inflating a new view each time. The click
     * listener uses the position, not getItem or getItemId.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFastInputEnum.length;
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
            View inflate = View.inflate(AddChapterActivity.this, R.layout.item_fast, null);
            TextView name = inflate.findViewById(R.id.tv_name);
            name.setText(mFastInputEnum[position].getValue());
            return inflate;
        }
    }

    /**
     * 插入特殊字符
     */
    public void insert(EditText editText, String insertString) {
        // getSelectionStart returns -1 when the field has no cursor, which sends insertion to the
        // append branch.
        int index = editText.getSelectionStart();// 获取光标所在位置
        Editable edit = editText.getText();// 获取EditText的文字
        if (edit != null && index >= 0) {
            // With a selection, the string goes in at its start and the selected text stays.
            edit.insert(index, insertString);
            // Setting the text resets the cursor, so the next step restores it just past the
            // inserted string: cursor 5 plus a 3-character string gives 8.
            editText.setText(edit);
            // 把光标设置到当前位置
            editText.setSelection(index + insertString.length());
        } else {
            editText.append(insertString);
        }
    }

    /**
     * Binds the main layout and wires its three buttons; the buttons inside the settings dialog
     * are wired only when showSetting builds it.
     */
    private void initView() {
        mIdRemain = findViewById(R.id.id_remain);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdMyEdittext = findViewById(R.id.id_my_edittext);
        mIdHorListview = findViewById(R.id.id_hor_listview);
        mIdFast = findViewById(R.id.id_fast);
        mIdMore = findViewById(R.id.id_more);
        mIdButtom = findViewById(R.id.id_buttom);
        mBtCancelHighlight = findViewById(R.id.bt_cancel_highlight);
        mIdMainLayout = findViewById(R.id.id_main_layout);

        mIdMore.setOnClickListener(this);
        mIdFast.setOnClickListener(this);
        mBtCancelHighlight.setOnClickListener(this);

        mIdNum = findViewById(R.id.id_num);
    }

    /**
     * One dispatcher for main-layout buttons and for buttons in the settings dialog. The dialog
     * ids can only be clicked after showSetting has built mSettingDialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_fast:
                addTag();
                break;
            case R.id.id_more:
                showSetting();
                break;
            // The dialog is dismissed before the empty check, so empty content closes it, shows a
            // warning and copies nothing.
            case R.id.bt_copy:
                mSettingDialog.dismiss();
                String inputString = mIdMyEdittext.getText().toString();
                if (TextUtils.isEmpty(inputString)) {
                    ToastUtil.warning("内容为空!");
                    return;
                }

                setCopyText(AddChapterActivity.this, inputString);
                ToastUtil.success("复制成功");

                break;
            case R.id.bt_search:
                mSettingDialog.dismiss();

                // The term entered in the edit dialog becomes mKeyWord, and showKeyWrod then
                // redraws the text with matches highlighted.
                EditDialogUtil.getInstance().edit(AddChapterActivity.this, InputType.TYPE_CLASS_TEXT, "查找字符", "", "请输入", "", new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String inputString) {
                        mKeyWord = inputString;
                        showKeyWrod();
                    }
                });
                break;
            case R.id.bt_replace:
                mSettingDialog.dismiss();

                // The current text is captured here and handed to the replace dialog.
                String alls = mIdMyEdittext.getText().toString();
                if (TextUtils.isEmpty(alls)) {
                    ToastUtil.warning("内容为空!");
                    return;
                }

                replaceMehthod(alls);
                break;
            case R.id.bt_cancel_highlight:
                // Clearing the keyword makes showKeyWrod rewrite plain text and hide this button.
                mKeyWord = "";
                showKeyWrod();

                break;

            // The five colour buttons map to indices 0 to 4, the same order showData and
            // showSetting use.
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
     * Shows a centre dialog for a source and target string. valueReplace is the text as it was
     * when the dialog opened, and the confirm button works on that copy.
     */
    private void replaceMehthod(String valueReplace) {
        Dialog centerDialog = LayoutDialogUtil.createCenterDialog(this, R.layout.dialog_replace);

        MyEditView editSrc = centerDialog.findViewById(R.id.id_src);
        MyEditView editDes = centerDialog.findViewById(R.id.id_des);
        TextView cancelView = centerDialog.findViewById(R.id.tv_cancel);
        TextView sureView = centerDialog.findViewById(R.id.tv_sure);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.dismiss();
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String src = editSrc.getText();
                String des = editDes.getText();

                // Both fields must be filled; an empty field is flagged by its own chcekEmpty call
                // and the dialog stays open, so this dialog cannot be used to delete text.
                if (TextUtils.isEmpty(src)) {
                    editSrc.chcekEmpty();
                    return;
                }
                if (TextUtils.isEmpty(des)) {
                    editDes.chcekEmpty();
                    return;
                }

                // 按原文字面替换
                String replaceAll = valueReplace.replace(src, des);
                // For example "aXbX" with source "X" and target "Y" becomes "aYbY". Setting the
                // plain result drops highlight spans, and the text watcher saves it immediately.
                mIdMyEdittext.setText(replaceAll);
                mIdMyEdittext.setSelection(replaceAll.length());

                centerDialog.dismiss();
            }
        });
    }

    /**
     * Redraws the editor text with every occurrence of mKeyWord shown in red, or as plain text
     * when the keyword is empty.
     */
    private void showKeyWrod() {

        String inputString = mIdMyEdittext.getText().toString();
        if (!TextUtils.isEmpty(inputString)) {

            // No keyword: the plain text is set again, which drops earlier spans, and the cursor
            // moves to the end.
            if (TextUtils.isEmpty(mKeyWord)) {
                mBtCancelHighlight.setVisibility(View.GONE);
                mIdMyEdittext.setText(inputString);
                mIdMyEdittext.setSelection(inputString.length());
            } else {
                mBtCancelHighlight.setVisibility(View.VISIBLE);
                //关键字高亮显示
                SpannableString fact = new SpannableString(inputString);
                // After each match the search resumes just past it, so matches never overlap:
                // keyword "aa" in "aaaa" marks positions 0 and 2 only.
                for (int i = inputString.indexOf(mKeyWord); i >= 0; i = inputString.indexOf(mKeyWord, i + mKeyWord.length())) {
                    fact.setSpan(new ForegroundColorSpan(Color.RED), i, i + mKeyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Spans only affect display; saveData stores toString of the text, so highlighting
                // is never saved.
                mIdMyEdittext.setText(fact);
            }

        } else {
            // With empty text only the cancel button is hidden.
            mBtCancelHighlight.setVisibility(View.GONE);

        }
    }

    /**
     * Stores the chosen scheme index, closes the settings dialog and reapplies the display
     * settings.
     */
    private void setCheckClick(int index) {
        DataUtil.setReadColor(MyApp.getContext(), index);
        mSettingDialog.dismiss();
        showData();
    }

    /**
     * 设置复制内容到剪切板
     */
    public void setCopyText(Context context, String text) {
        // Puts the text on the system clipboard as plain text; any exception is printed and the
        // method returns normally.
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", text);
            clipboardManager.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new bottom dialog each time and rebinds its views to the fields onClick relies on.
     */
    private void showSetting() {
        mSettingDialog = LayoutDialogUtil.createBottomDailog(this, R.layout.dialog_input_setting);

        mIdMyBottomView = mSettingDialog.findViewById(R.id.id_my_bottom_view);
        mBtCopy = mSettingDialog.findViewById(R.id.bt_copy);
        mBtSearch = mSettingDialog.findViewById(R.id.bt_search);
        mBtReplace = mSettingDialog.findViewById(R.id.bt_replace);
        mSeekbarText = mSettingDialog.findViewById(R.id.seekbar_text);
        mSeekbarLine = mSettingDialog.findViewById(R.id.seekbar_line);
        mIdColor1 = mSettingDialog.findViewById(R.id.id_color1);
        mIdColor2 = mSettingDialog.findViewById(R.id.id_color2);
        mIdColor3 = mSettingDialog.findViewById(R.id.id_color3);
        mIdColor4 = mSettingDialog.findViewById(R.id.id_color4);
        mIdColor5 = mSettingDialog.findViewById(R.id.id_color5);

        mBtCopy.setOnClickListener(this);
        mBtSearch.setOnClickListener(this);
        mBtReplace.setOnClickListener(this);

        mIdColor1.setOnClickListener(this);
        mIdColor2.setOnClickListener(this);
        mIdColor3.setOnClickListener(this);
        mIdColor4.setOnClickListener(this);
        mIdColor5.setOnClickListener(this);

        mIdMyBottomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onSureClick(View v) {
                mSettingDialog.dismiss();
            }

            @Override
            public void onCancelClick(View v) {
                mSettingDialog.dismiss();
            }
        });

        int inputSize = DataUtil.getInputSize(MyApp.getContext());
        // The progress is set before the listener is attached, so showing the stored value
        // triggers no save.
        mSeekbarText.setProgress(inputSize);
        mSeekbarText.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step of the slider is stored and applied at once, so the text resizes while
                // dragging.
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

        int inputLineSpace = DataUtil.getInputLineSpace(MyApp.getContext());
        mSeekbarLine.setProgress(inputLineSpace);
        mSeekbarLine.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Line spacing works the same way as size: store the progress, then let showData
                // convert it and apply it.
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

        // Checks the button matching the stored scheme; an index outside 0 to 4 leaves none
        // checked.
        int readColor = DataUtil.getReadColor(MyApp.getContext());
        switch (readColor) {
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

    /**
     * Opens a bottom dialog listing every stored tag, reloaded from the database on each call.
     */
    private void addTag() {
        mDialogTag = LayoutDialogUtil.createBottomDailog(this, R.layout.dialog_add_tag);

        GridView gridView = mDialogTag.findViewById(R.id.id_gridview);
        MyButtomView myBottomView = mDialogTag.findViewById(R.id.id_my_bottom_view);

        List<TagBean> all = TagBeanSqlUtil.getInstance().searchAll();
        gridView.setAdapter(new TagAdapter(all));
        myBottomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onSureClick(View v) {
                mDialogTag.dismiss();
            }

            @Override
            public void onCancelClick(View v) {
                mDialogTag.dismiss();
            }
        });

    }

    /**
     * Shows each tag in a grid, followed by one extra cell for adding a new tag.
     */
    private class TagAdapter extends BaseAdapter {
        private List<TagBean> mList;

        public TagAdapter(List<TagBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // One cell more than the list: with 3 tags there are 4 cells, and position 3 is the
            // add cell.
            return mList.size() + 1;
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
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final View v = View.inflate(AddChapterActivity.this, R.layout.item_tag_01, null);
            final TextView name = v.findViewById(R.id.id_name);
            TextView idAdd = v.findViewById(R.id.id_add);

            // The last position shows only the add button; every other position shows only a tag
            // name.
            if (position == mList.size()) {
                name.setVisibility(View.GONE);
                idAdd.setVisibility(View.VISIBLE);

                idAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditDialogUtil.getInstance().edit(AddChapterActivity.this, InputType.TYPE_CLASS_TEXT, "新建标签", "", "请输入标签", "", new EditDialogUtil.EditMethod() {
                            @Override
                            public void edit(String inputString) {
                                // A new tag gets a null id and the current time, is stored, then
                                // appended so it shows before the add cell.
                                TagBean tagBean = new TagBean(null, inputString, TimeUtils.getCurrentTime());
                                TagBeanSqlUtil.getInstance().add(tagBean);

                                mList.add(tagBean);
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            } else {
                name.setVisibility(View.VISIBLE);
                idAdd.setVisibility(View.GONE);

                final TagBean tagBean = mList.get(position);
                name.setText(tagBean.getName());

                // A long press opens a popup: index 0 renames the tag, index 1 deletes it.
                v.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        final String[] arr = new String[]{"编辑内容", "删除条目"};
                        YYSDK.getInstance().showPopup(AddChapterActivity.this, arr, null, v, new OnSelectListener() {
                            @Override
                            public void onSelect(int index, String title) {
                                switch (index) {
                                    case 0:
                                        EditDialogUtil.getInstance().edit(AddChapterActivity.this, InputType.TYPE_CLASS_TEXT, "快捷输入", "", "请输入", tagBean.getName(), new EditDialogUtil.EditMethod() {
                                            @Override
                                            public void edit(String inputString) {
                                                // Renaming changes the same object already held in
                                                // mList and saves it again through add.
                                                tagBean.setName(inputString);
                                                name.setText(tagBean.getName());

                                                TagBeanSqlUtil.getInstance().add(tagBean);
                                                notifyDataSetChanged();
                                            }
                                        });
                                        break;
                                    case 1:
                                        // The position is the one this cell was built with; the
                                        // removed tag's id is then used to delete it from the
                                        // database.
                                        TagBean removed = mList.remove(position);
                                        notifyDataSetChanged();

                                        TagBeanSqlUtil.getInstance().delByID(removed.getId());
                                        break;
                                }
                            }
                        });
                        return true;
                    }
                });

                // A tap inserts the tag name at the editor cursor and closes the tag dialog.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        insert(mIdMyEdittext, tagBean.getName());
                        mDialogTag.dismiss();
                    }
                });
            }

            return v;
        }

    }
}
