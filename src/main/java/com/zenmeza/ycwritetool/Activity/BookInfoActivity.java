/*
 * Shows one stored book, found by the "bookID" extra, with its cover, name, author, chapter count
 * and character total, and lists its chapters below. onCreate fills the header once. onResume
 * calls showChapterList each time the screen returns, so the list and the totals are rebuilt.
 * Adding, renaming and deleting a chapter each change the shared mChapterBeanList, put it back on
 * mBookBean and pass the book to BookBeanSqlUtil.add. Tapping a chapter opens AddChapterActivity
 * with the book and chapter IDs, and tapping the book info area opens AddBookActivity.
 */
package com.zenmeza.ycwritetool.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeza.ycwritetool.Bean.SQL.BookBean;
import com.zenmeza.ycwritetool.Bean.SQL.BookBeanSqlUtil;
import com.zenmeza.ycwritetool.Bean.SQL.ChapterBean;
import com.zenmeza.ycwritetool.R;
import com.zenmeza.ycwritetool.Util.EditDialogUtil;
import com.zenmeza.ycwritetool.Util.LayoutDialogUtil;
import com.zenmeza.ycwritetool.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class BookInfoActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private RoundedImageView mImgCover;
    private TextView mTvBookName;
    private TextView mTvBookAuthor;
    private TextView mTvBookDetail;
    private ListView mIdListview;
    private LinearLayout mIdBootInfoLayout;
    private ImageView mBtAdd;
    private LinearLayout mIdEmpty;
    /**
     * Chapters read by MyAdapter. After showChapterList it is the same list object the book holds,
     * or a fresh empty list when the book has none.
     */
    private List<ChapterBean> mChapterBeanList;
    private MyAdapter mMyAdapter;
    private String mBookID;
    private String mBookCoverImg;
    /**
     * Loaded once in onCreate and kept as the in-memory copy that every chapter edit changes and
     * saves.
     */
    private BookBean mBookBean;
    /**
     * Taken from the "rangeName" extra and only passed on to AddBookActivity.
     */
    private String mRangeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_info);
        initView();
        // The back and menu buttons both close the screen, and a title tap does nothing.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                finish();
            }
        });

        mRangeName = getIntent().getStringExtra("rangeName");

        mBookID = getIntent().getStringExtra("bookID");

        // The name, author and cover are read from the book only here, while onResume refreshes
        // just the chapter list and the totals.
        mBookBean = BookBeanSqlUtil.getInstance().searchByID(mBookID);
        mBookCoverImg = mBookBean.getBookCoverImg();
        mTvBookName.setText(mBookBean.getBookName());
        mTvBookAuthor.setText(mBookBean.getAutor());

        // A null chapter list gives "共0章 0字". Otherwise the count and countNum's sum are shown, so
        // chapters of 120 and 80 characters give "共2章 200字".
        int num = countNum(mBookBean);
        List<ChapterBean> chapterBeanList = mBookBean.getChapterBeanList();
        if (chapterBeanList == null) {
            mTvBookDetail.setText("共0章 0字");
        } else {
            mTvBookDetail.setText("共" + chapterBeanList.size() + "章 " + num + "字");
        }
        Glide.with(this).load(mBookCoverImg).into(mImgCover);
    }

    /**
     * Sums the String length of every chapter's text, which counts UTF-16 chars rather than words.
     * If reading a chapter throws, for example because its text is null, the catch ends the loop
     * and returns the total of the chapters before it: texts of 10, null and 5 give 10.
     */
    private static int countNum(BookBean bookBean) {
        int wordCount = 0;
        List<ChapterBean> chapterBeanList = bookBean.getChapterBeanList();
        if (chapterBeanList == null) {
            return 0;
        }
        if (chapterBeanList.size() == 0) {
            return 0;
        }
        try {
            for (ChapterBean bean : chapterBeanList) {
                wordCount += bean.getInputString().length();
            }
        } catch (Exception e) {
        }
        return wordCount;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreate and again each time the screen comes back to the front, rebuilding
        // the list from the in-memory mBookBean, which is not reloaded from storage here.
        showChapterList();
    }

    /**
     * mChapterBeanList becomes the book's own list object, so later add and remove calls change
     * the book's list in place. A new adapter is set only when there is at least one chapter. When
     * the list is empty, only the empty view is shown and the ListView keeps whatever adapter it
     * had. The header's totals are shown again each time.
     */
    private void showChapterList() {
        mChapterBeanList = mBookBean.getChapterBeanList();
        if (mChapterBeanList == null) {
            mChapterBeanList = new ArrayList<>();
        }
        if (mChapterBeanList.size() > 0) {
            mIdEmpty.setVisibility(View.GONE);
            mMyAdapter = new MyAdapter();
            mIdListview.setAdapter(mMyAdapter);
        } else {
            mIdEmpty.setVisibility(View.VISIBLE);
        }
        mTvBookDetail.setText("共" + mChapterBeanList.size() + "章 " + countNum(mBookBean) + "字");
    }

    /**
     * Single-chapter count used by each list row: the text length, or 0 if reading the text
     * throws.
     */
    private int countNum(ChapterBean chapterBean) {
        int wordCount = 0;
        try {
            wordCount += chapterBean.getInputString().length();
        } catch (Exception e) {
        }
        return wordCount;
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mImgCover = findViewById(R.id.img_cover);
        mTvBookName = findViewById(R.id.tv_book_name);
        mTvBookAuthor = findViewById(R.id.tv_book_author);
        mTvBookDetail = findViewById(R.id.tv_book_detail);
        mImgCover.setOnClickListener(this);
        mIdListview = findViewById(R.id.id_listview);
        mIdBootInfoLayout = findViewById(R.id.id_boot_info_layout);
        mIdBootInfoLayout.setOnClickListener(this);
        mBtAdd = findViewById(R.id.bt_add);
        mBtAdd.setOnClickListener(this);
        mIdEmpty = findViewById(R.id.id_empty);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_boot_info_layout:
                Intent intent = new Intent(this, AddBookActivity.class);
                intent.putExtra("bookID", mBookID);
                intent.putExtra("rangeName", mRangeName);
                startActivity(intent);
                break;
            case R.id.bt_add:
                // The dialog's default text is the next chapter number, so it is "第4章" when three
                // chapters exist.
                EditDialogUtil.getInstance().edit(this, InputType.TYPE_CLASS_TEXT, "添加章节", "",
                        "请输入章节名称", "第" + (mChapterBeanList.size() + 1) + "章", new EditDialogUtil.EditMethod() {
                            @Override
                            public void edit(String result) {
                                // The chapter number is size + 1, read before the add, so with 3
                                // chapters the new one gets 4. The list is put back on the book, the
                                // book is saved, and showChapterList then rebuilds the adapter.
                                mChapterBeanList.add(new ChapterBean(TimeUtils.createID(),
                                        result, mChapterBeanList.size() + 1,
                                        TimeUtils.getCurrentTime(), Color.WHITE, Color.BLACK,
                                        View.VISIBLE, 20, ""));
                                mBookBean.setChapterBeanList(mChapterBeanList);
                                BookBeanSqlUtil.getInstance().add(mBookBean);
                                showChapterList();
                            }
                        });
                break;
        }
    }

    /**
     * Each getView inflates a fresh row and does not reuse the recycled view. The rows read
     * mChapterBeanList directly, so getItem and getItemId are not needed by them.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mChapterBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            view = View.inflate(BookInfoActivity.this, R.layout.item_chapter, null);
            final TextView tvName = view.findViewById(R.id.tv_title);
            final TextView tvDetail = view.findViewById(R.id.tv_detail);
            // The listeners below capture position, so rename and delete act on the index the row
            // had when it was built.
            final ChapterBean chapterBean = mChapterBeanList.get(position);
            tvName.setText(chapterBean.getChapterName());
            int num = countNum(chapterBean);
            tvDetail.setText(num + "字");
            // A tap here and the popup's "进入编辑" item both open AddChapterActivity with the same
            // two extras.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BookInfoActivity.this, AddChapterActivity.class);
                    intent.putExtra("bookID", mBookID);
                    intent.putExtra("chapterID", chapterBean.getChapterID());
                    startActivity(intent);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    String[] strings = {"修改名称", "进入编辑", "删除章节"};
                    YYSDK.getInstance().showPopup(BookInfoActivity.this, strings, null, view, new OnSelectListener() {
                        @Override
                        public void onSelect(int i, String s) {
                            switch (i) {
                                case 0:
                                    EditDialogUtil.getInstance().edit(BookInfoActivity.this, InputType.TYPE_CLASS_TEXT, "添加章节", "",
                                            "请输入章节名称", chapterBean.getChapterName(), new EditDialogUtil.EditMethod() {
                                                @Override
                                                public void edit(String result) {
                                                    // Renaming changes the ChapterBean already in the
                                                    // list, so set() puts the same object back. Only
                                                    // this row's title is updated, with no adapter
                                                    // refresh, before the book is saved.
                                                    chapterBean.setChapterName(result);
                                                    tvName.setText(chapterBean.getChapterName());
                                                    mChapterBeanList.set(position, chapterBean);
                                                    mBookBean.setChapterBeanList(mChapterBeanList);
                                                    BookBeanSqlUtil.getInstance().add(mBookBean);
                                                }
                                            });
                                    break;
                                case 1:
                                    Intent intent = new Intent(BookInfoActivity.this, AddChapterActivity.class);
                                    intent.putExtra("bookID", mBookID);
                                    intent.putExtra("chapterID", chapterBean.getChapterID());
                                    startActivity(intent);
                                    break;
                                case 2:
                                    LayoutDialogUtil.showSureDialog(BookInfoActivity.this, "温馨提示", "删除后将无法恢复，您确定要删除么？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean isSure) {
                                            if (isSure) {
                                                // If chapters are left, the existing adapter is
                                                // refreshed and the totals are rewritten. When the
                                                // last chapter goes, showChapterList shows the empty
                                                // view instead. In both cases the shortened list is
                                                // then put back on the book and saved.
                                                mChapterBeanList.remove(position);
                                                if (mChapterBeanList.size() > 0) {
                                                    mMyAdapter.notifyDataSetChanged();
                                                    mTvBookDetail.setText("共" + mChapterBeanList.size() + "章 " + countNum(mBookBean) + "字");
                                                } else {
                                                    showChapterList();
                                                }
                                                mBookBean.setChapterBeanList(mChapterBeanList);
                                                BookBeanSqlUtil.getInstance().add(mBookBean);
                                            }
                                        }
                                    });

                                    break;
                            }
                        }
                    });
                    // Returning true consumes the long press, so the row's tap listener does not
                    // also fire.
                    return true;
                }
            });
            return view;
        }
    }
}
