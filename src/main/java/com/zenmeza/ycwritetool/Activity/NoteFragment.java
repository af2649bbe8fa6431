/*
 * Shows stored books in a grid. It lists either all of them, or only those searchAllByName returns
 * for the fragment's range name, in reverse of the order storage gives. The grid is rebuilt on
 * every onResume and whenever a ChangPagerBean arrives on the default EventBus. The fragment
 * registers for these events in onCreateView and unregisters in onDestroyView. Each cell opens
 * BookInfoActivity, and its read icon opens ReadingBookActivity. Its menu shares the book's text,
 * or deletes the book and posts ChangPagerBean so every registered fragment reloads. Adding or
 * reading a book may first show an ad, chosen at random.
 */
package com.zenmeza.ycwritetool.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xiaoyi.richeditlibrary.RichEdit.EditDataBean;
import com.zenmeza.ycwritetool.AD.ADSDK;
import com.zenmeza.ycwritetool.AD.MyApp;
import com.zenmeza.ycwritetool.Bean.ChangPagerBean;
import com.zenmeza.ycwritetool.Bean.SQL.BookBean;
import com.zenmeza.ycwritetool.Bean.SQL.BookBeanSqlUtil;
import com.zenmeza.ycwritetool.Bean.SQL.ChapterBean;
import com.zenmeza.ycwritetool.R;
import com.zenmeza.ycwritetool.Util.LayoutDialogUtil;
import com.zenmeza.ycwritetool.Util.RandomUtil;
import com.zenmeza.ycwritetool.wxapi.YYPaySDK;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteFragment extends Fragment implements View.OnClickListener {


    private static final String TAG = "NoteFragment";
    /**
     * Set by the two-argument constructor and again in onAttach. It is used to inflate rows, load
     * images with Glide, show dialogs and start activities.
     */
    private Context mContext;
    private FloatingActionButton mBtAdd;
    private LinearLayout mIdEmptyLayout;
    private GridView mIdListview;
    /**
     * Shared by all three add-button paths, including the one inside the ad callback.
     */
    private Intent mIntent;
    private String mRangeName;

    /**
     * This constructor leaves mRangeName null, so showListView lists all books. When the system
     * makes the fragment again, onAttach sets the context and takes the range name back from the
     * arguments.
     */
    public NoteFragment() {
    }

    /**
     * Keeps the range name both in the field and in the arguments bundle under "rangeName", which
     * is where onAttach reads it back.
     */
    public NoteFragment(Context context, String rangeName) {
        mContext = context;
        mRangeName = rangeName;
        Bundle arguments = new Bundle();
        arguments.putString("rangeName", rangeName);
        setArguments(arguments);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (getArguments() != null) {
            mRangeName = getArguments().getString("rangeName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_note, null);
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // for the same fragment after its view is destroyed, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //悬浮按钮
        mBtAdd = inflate.findViewById(R.id.bt_add);
        //空提示图层
        mIdEmptyLayout = inflate.findViewById(R.id.id_empty_layout);
        //listview
        mIdListview = inflate.findViewById(R.id.id_listview);
        //悬浮按钮点击
        mBtAdd.setOnClickListener(this);
        return inflate;
    }

    /**
     * Delivered on the main thread because showListView changes views. Any ChangPagerBean post
     * reloads the grid, whichever range it belongs to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangPagerBean bean) {
        showListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    private void showListView() {
        List<BookBean> list = null;
        // A null or empty range name selects every book.
        if (TextUtils.isEmpty(mRangeName)) {
            list = BookBeanSqlUtil.getInstance().searchAll();
        } else {
            list = BookBeanSqlUtil.getInstance().searchAllByName(mRangeName);
        }
        if (list.size() > 0) {
            // The stored order is reversed before display. When nothing is found, the empty layout
            // is shown and the grid's adapter is taken away.
            Collections.reverse(list);
            mIdEmptyLayout.setVisibility(View.GONE);
            mIdListview.setAdapter(new NoteAdapter(list));
        } else {
            mIdEmptyLayout.setVisibility(View.VISIBLE);
            mIdListview.setAdapter(null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_add:
                // When ADSDK.mIsGDT is set, the add screen opens at once. Otherwise an ad is shown
                // first only when RandomUtil.getRandomNum(1, 6) returns 3. In that case the screen
                // opens in the ad callback whatever isSuccess is.
                if (ADSDK.mIsGDT) {
                    mIntent = new Intent(mContext, AddBookActivity.class);
                    mIntent.putExtra("rangeName", mRangeName);
                    mContext.startActivity(mIntent);
                    return;
                }
                int ad = RandomUtil.getRandomNum(1, 6);
                if (ad == 3) {
                    ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean isSuccess) {
                            mIntent = new Intent(mContext, AddBookActivity.class);
                            mIntent.putExtra("rangeName", mRangeName);
                            mContext.startActivity(mIntent);
                        }
                    });
                    return;
                }
                mIntent = new Intent(mContext, AddBookActivity.class);
                mIntent.putExtra("rangeName", mRangeName);
                mContext.startActivity(mIntent);
                break;
        }
    }

    private class NoteAdapter extends BaseAdapter {

        /**
         * The list passed in by showListView, already reversed. getView reads it by position.
         */
        List<BookBean> mList;

        public NoteAdapter(List<BookBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = View.inflate(mContext, R.layout.item_book, null);
            RoundedImageView img = view.findViewById(R.id.id_img);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvAuthor = view.findViewById(R.id.tv_author);
            TextView tvDetail = view.findViewById(R.id.tv_detail);
            TextView tvTime = view.findViewById(R.id.tv_time);
            ImageView more = view.findViewById(R.id.id_more);
            ImageView read = view.findViewById(R.id.id_read);
            final BookBean bookBean = mList.get(position);
            String bookCoverImg = bookBean.getBookCoverImg();
            // A book without a cover path gets the bundled coverbg03 drawable.
            if (TextUtils.isEmpty(bookCoverImg)) {
                Glide.with(mContext).load(R.drawable.coverbg03).into(img);
            } else {
                Glide.with(mContext).load(bookBean.getBookCoverImg())
                        .into(img);
            }
            tvTitle.setText(bookBean.getBookName());
            tvAuthor.setText(bookBean.getAutor());
            // Shows the same totals as the book screen. A null chapter list shows zero chapters,
            // with countNum also giving 0.
            int num = countNum(bookBean);
            List<ChapterBean> chapterBeanList = bookBean.getChapterBeanList();
            if (chapterBeanList == null) {
                tvDetail.setText("共0章 " + num + "字");
            } else {
                tvDetail.setText("共" + chapterBeanList.size() + "章 " + num + "字");
            }
            tvTime.setText("更新：" + bookBean.getTime());

            read.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The ad chance applies only when ADSDK.mIsGDT is false and YYPaySDK.getVip
                    // reports no VIP. Then the book opens after the ad when getRandomNum(1, 5)
                    // returns 4, and straight away otherwise. Every path ends in read().
                    if (!ADSDK.mIsGDT && !YYPaySDK.getVip(MyApp.getContext())) {
                        int random = RandomUtil.getRandomNum(1, 5);
                        if (random == 4) {
                            ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isSuccess) {
                                    read(bookBean);
                                }
                            });
                            return;
                        }
                        read(bookBean);
                        return;
                    }
                    read(bookBean);
                }
            });

            // A tap opens the book's detail screen and passes the range name on. The more icon and
            // a long press both open the same menu.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, BookInfoActivity.class);
                    intent.putExtra("bookID", bookBean.getBookID());
                    intent.putExtra("rangeName", mRangeName);
                    mContext.startActivity(intent);
                }
            });

            //更多操作按钮
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    more(bookBean);
                }
            });

            //长按弹出操作菜单
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    //显示操作标菜单
                    more(bookBean);
                    return true;
                }
            });
            return view;
        }
    }

    //阅读书籍
    private void read(BookBean bean) {
        Intent intent = new Intent(mContext, ReadingBookActivity.class);
        intent.putExtra("bookID", bean.getBookID());
        mContext.startActivity(intent);
    }

    /**
     * Item 0 shares the book as plain text, and item 1 deletes it after a confirmation dialog.
     */
    private void more(final BookBean bookBean) {
        String[] strings = {"文章分享", "删除书籍"};
        YYSDK.getInstance().showBottomListMenu(mContext, null, strings, new OnSelectListener() {
            @Override
            public void onSelect(int i, String s) {
                switch (i) {
                    case 0:
                        // The text is the title in 《》, the author, the synopsis and a blank
                        // separator, then each chapter's name and text, with every piece followed
                        // by "\r\r". A book with no chapters shares only this header part.
                        StringBuffer buffer = new StringBuffer();
                        buffer.append("《" + bookBean.getBookName() + "》\r\r");
                        buffer.append("作者：" + bookBean.getAutor() + "\r\r");
                        buffer.append("简介：" + bookBean.getBookDetail() + "\r\r");
                        buffer.append("\r\r");
                        List<ChapterBean> chapterBeanList = bookBean.getChapterBeanList();
                        if (chapterBeanList != null && chapterBeanList.size() > 0) {
                            for (ChapterBean chapterBean : chapterBeanList) {
                                buffer.append(chapterBean.getChapterName() + "\r\r");
                                buffer.append(chapterBean.getInputString() + "\r\r");
                                buffer.append("\r\r");
                            }
                        }
                        shareText(buffer.toString());
                        break;
                    case 1:
                        LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "删除后将无法恢复，您确定要删除么？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    // The book is deleted by ID, and every tab's grid is reloaded
                                    // from storage so the removed row disappears from all of them.
                                    BookBeanSqlUtil.getInstance().delByID(bookBean.getBookID());
                                    EventBus.getDefault().post(new ChangPagerBean());
                                    ToastUtil.success("删除成功！");
                                }
                            }
                        });
                        break;
                }
            }
        });
    }

    /************************以下是扩展方法*******************/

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

    /**
     * Wraps an ACTION_SEND plain-text intent in a chooser titled "分享到" and starts it from the
     * fragment itself rather than through mContext.
     */
    private void shareText(String content) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.putExtra(Intent.EXTRA_TEXT, content);//分享内容
        share_intent.setType("text/plain");//设置分享内容的类型
        share_intent = Intent.createChooser(share_intent, "分享到");
        startActivity(share_intent);
    }

    /**
     * Appends each non-empty inputStr followed by "\r\r", skipping null or empty entries. For
     * example, "a", "" and "b" give "a\r\rb\r\r".
     */
    private String getText(List<EditDataBean> dataList) {
        StringBuffer buffer = new StringBuffer();
        for (EditDataBean bean : dataList) {
            String inputStr = bean.getInputStr();
            if (!TextUtils.isEmpty(inputStr)) {
                buffer.append(inputStr);
                buffer.append("\r\r");
            }
        }
        return buffer.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
