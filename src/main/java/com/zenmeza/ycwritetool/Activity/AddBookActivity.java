/*
 * Screen for creating a new book record or editing an existing one, including its cover image.
 * onCreate reads the "rangeName" and "bookID" extras. When an ID is given, it loads the stored
 * BookBean and fills the form from it; it then makes sure the cover is a saved image file. Tapping
 * the cover offers two paths. Editing puts stickers over the current cover file. Choosing opens a
 * grid of ten preset covers plus a cell that picks and crops a photo from storage. Every path
 * writes the result to a new app file and repoints mBookCoverImg. The title-bar menu runs
 * saveData, which validates the fields, creates or updates the record, opens BookInfoActivity and
 * finishes.
 */
package com.zenmeza.ycwritetool.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeza.ycwritetool.Bean.SQL.BookBean;
import com.zenmeza.ycwritetool.Bean.SQL.BookBeanSqlUtil;
import com.zenmeza.ycwritetool.R;
import com.zenmeza.ycwritetool.Util.ImgUtil;
import com.zenmeza.ycwritetool.Util.LayoutDialogUtil;
import com.zenmeza.ycwritetool.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yystickviewlibrary.SDK.YYStickViewSDK;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class AddBookActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mIdTitleBar;
    private RoundedImageView mImgCover;
    private MyEditView mTvBookName;
    private MyEditView mTvBookAuthor;
    private MyEditView mTvBookDetail;
    private Dialog mDialog;
    private List<Integer> mResList;
    //书库名
    private String mRangeName;
    /**
     * Once onCreate finishes, this always holds a file path, because every path saves a bitmap
     * first. editCover depends on that, since it reads the cover with decodeFile.
     */
    private String mBookCoverImg;
    /**
     * Comes from the intent when editing. For a new book, saveData replaces it with a generated
     * ID, and it is then passed on to BookInfoActivity.
     */
    private String mBookID;
    /**
     * Non-null only when an existing book was loaded; saveData uses this to choose between
     * creating and updating.
     */
    private BookBean mBookBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_book);
        initView();
        // The menu item saves; the back item closes without saving anything.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View v) {
                saveData();
            }

            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }
        });

        mRangeName = getIntent().getStringExtra("rangeName");
        mBookID = getIntent().getStringExtra("bookID");

        // Edit path: this assumes searchByID returns a record for the given ID.
        if (!TextUtils.isEmpty(mBookID)) {
            mBookBean = BookBeanSqlUtil.getInstance().searchByID(mBookID);
            mBookCoverImg = mBookBean.getBookCoverImg();
            mTvBookName.setText(mBookBean.getBookName());
            mTvBookAuthor.setText(mBookBean.getAutor());
            mTvBookDetail.setText(mBookBean.getBookDetail());
        }

        // Applies both to new books and to stored records with an empty cover path. The coverbg03
        // drawable is decoded and written to a file named by createActionID.
        if (TextUtils.isEmpty(mBookCoverImg)) {
            mBookCoverImg = ImgUtil.saveBitmpToAPPFile(BitmapFactory.decodeResource(getResources(), R.drawable.coverbg03),
                    TimeUtils.createActionID());
        }
        Glide.with(this).load(mBookCoverImg).into(mImgCover);

    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mImgCover = findViewById(R.id.img_cover);
        mTvBookName = findViewById(R.id.tv_book_name);
        mTvBookAuthor = findViewById(R.id.tv_book_author);
        mTvBookDetail = findViewById(R.id.tv_book_detail);
        mImgCover.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cover:
                // Position 0 opens the sticker editor; position 1 opens the preset grid.
                String arr[] = {"编辑封面", "重选封面"};
                YYSDK.getInstance().showBottomListMenu(AddBookActivity.this, null, arr,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                switch (position) {
                                    case 0:
                                        editCover();
                                        break;
                                    case 1:
                                        choseCover();
                                        break;
                                }
                            }
                        });
                break;
        }
    }

    private void choseCover() {
        // Kept in a field so that the adapter's cell clicks and crop callback can dismiss it after
        // a choice is made.
        mDialog = LayoutDialogUtil.createCenterDialogMatch(this, R.layout.dialog_chose_cover);
        GridView gridView = mDialog.findViewById(R.id.id_gridview);
        TextView mDialogTvCancel = mDialog.findViewById(R.id.id_cancel);
        mDialogTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // Rebuilt each time the dialog opens: ten presets, to which the adapter adds one trailing
        // "add photo" cell.
        mResList = new ArrayList<>();
        mResList.add(R.drawable.coverbg01);
        mResList.add(R.drawable.coverbg02);
        mResList.add(R.drawable.coverbg03);
        mResList.add(R.drawable.coverbg04);
        mResList.add(R.drawable.coverbg05);
        mResList.add(R.drawable.coverbg06);
        mResList.add(R.drawable.coverbg07);
        mResList.add(R.drawable.coverbg08);
        mResList.add(R.drawable.coverbg09);
        mResList.add(R.drawable.coverbg10);

        gridView.setAdapter(new CoverAdapter());
    }

    private void editCover() {
        // Eighteen sticker bitmaps (markicon0 to markicon17) are decoded fresh on each call and
        // passed as the sticker choices.
        List<Bitmap> listMarkBmp = new ArrayList<>();
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon0));
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon1));
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon2));
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon3));
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon4));
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon5));
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon6));
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon7));
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon8));
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon9));
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon10));
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon11));
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon12));
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon13));
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon14));
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon15));
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon16));
        listMarkBmp.add(BitmapFactory.decodeResource(getResources(), R.drawable.markicon17));

        // The current cover is decoded from its file. On success the result is saved under a new
        // action ID and the field points to that file; on failure the cover stays as it was.
        YYStickViewSDK.getInstance().startMarkByBitmap(this, BitmapFactory.decodeFile(mBookCoverImg), listMarkBmp, new YYStickViewSDK.OnMarkListener() {
            @Override
            public void result(boolean succes, Bitmap bitmap) {
                if (succes) {
                    mBookCoverImg = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createActionID());
                    Glide.with(AddBookActivity.this).load(mBookCoverImg).into(mImgCover);

                }
            }
        });
    }

    private class CoverAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell for adding a photo. With 10 presets there are 11 cells, and position
            // 10 is the add cell.
            return mResList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Item lookups are not used, since each cell sets its own click listener in getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is ignored, so visibility and
            // the listener are set fresh for each cell.
            convertView = View.inflate(AddBookActivity.this, R.layout.item_chose_cover, null);
            RoundedImageView imgCover = convertView.findViewById(R.id.img_cover);
            ImageView img_add = convertView.findViewById(R.id.id_add);

            // Only the last position equals the list size, so only that cell becomes the add-photo
            // cell.
            if (position == mResList.size()) {
                imgCover.setVisibility(View.GONE);
                img_add.setVisibility(View.VISIBLE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //存储权限
                        String sdmPre = "本地存储权限申请目的：\n" +
                                "读取本地图片文件、编辑图片、保存图片、分享图片等";
                        // Storage permission is requested, with its stated purpose, before picking
                        // a photo. If it is denied, nothing happens.
                        YYPerUtils.sdMIThree(AddBookActivity.this, sdmPre, new OnPerListener() {
                            @Override
                            public void result(boolean isPermission, String needStr) {
                                if (isPermission) {
                                    YYChoseSDK.getInstance(AddBookActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> list, boolean fromCapture) {
                                            // Takes the path of the first photo returned.
                                            String srcPic = list.get(0).path;
                                            // Crops with 1850 and 1300 as the size arguments. On
                                            // success the dialog closes and the cropped bitmap
                                            // becomes the new cover file. On failure the dialog
                                            // stays open.
                                            YYCutSDK.getInstance(AddBookActivity.this).cutBySize(srcPic, true, 1850, 1300, new YYCutSDK.OnYYCutListener() {
                                                @Override
                                                public void result(boolean succes, String basePicUrl, Bitmap bBitmap) {
                                                    if (succes) {
                                                        mDialog.dismiss();
                                                        mBookCoverImg = ImgUtil.saveBitmpToAPPFile(bBitmap,
                                                                TimeUtils.createActionID());
                                                        Glide.with(AddBookActivity.this).load(mBookCoverImg).into(AddBookActivity.this.mImgCover);
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                }
                            }
                        });

                    }
                });
            } else {
                imgCover.setVisibility(View.VISIBLE);
                img_add.setVisibility(View.GONE);
                Glide.with(AddBookActivity.this).load(mResList.get(position)).into(imgCover);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A preset is decoded from its drawable and saved to a file, keeping the
                        // cover a file path rather than a resource ID.
                        mDialog.dismiss();
                        mBookCoverImg = ImgUtil.saveBitmpToAPPFile(BitmapFactory.decodeResource(getResources(), mResList.get(position)),
                                TimeUtils.createActionID());
                        Glide.with(AddBookActivity.this).load(mBookCoverImg).into(AddBookActivity.this.mImgCover);
                    }
                });
            }
            return convertView;
        }
    }


    private void saveData() {
        // Fields are checked in the order name, author, detail. The first empty one is flagged
        // with chcekEmpty and saving stops, so a single tap flags at most one field.
        String bookName = mTvBookName.getText();
        if (TextUtils.isEmpty(bookName)) {
            mTvBookName.chcekEmpty();
            return;
        }
        String bookAutor = mTvBookAuthor.getText();
        if (TextUtils.isEmpty(bookAutor)) {
            mTvBookAuthor.chcekEmpty();
            return;
        }

        String bookDetail = mTvBookDetail.getText();
        if (TextUtils.isEmpty(bookDetail)) {
            mTvBookDetail.chcekEmpty();
            return;
        }

        // A new book with no range name is stored under an empty string, never null. An edited
        // book keeps its own range name.
        if (TextUtils.isEmpty(mRangeName)) {
            mRangeName = "";
        }

        if (mBookBean == null) {
            // The ID is generated here so that the mBookID later passed to BookInfoActivity refers
            // to the new record.
            mBookID = TimeUtils.createID();
            // The number of books already stored is passed as a value to the new record; with
            // three books stored it gets 3. The three booleans start false and the numeric field
            // starts at 0.
            BookBean bookBean = new BookBean(null, mBookID, bookName, bookDetail, mBookCoverImg, bookAutor,
                    mRangeName, BookBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.getCurrentTime(),
                    false, false, false, 0, null);

            BookBeanSqlUtil.getInstance().add(bookBean);
        } else {
            // Editing changes only the name, detail, author and cover; range name and other stored
            // values stay with the bean.
            mBookBean.setBookName(bookName);
            mBookBean.setBookDetail(bookDetail);
            mBookBean.setAutor(bookAutor);
            mBookBean.setBookCoverImg(mBookCoverImg);
            // The edited bean is written back through the same add call used for new books.
            BookBeanSqlUtil.getInstance().add(mBookBean);
        }

        ToastUtil.success("保存成功");

        // Both paths end here: BookInfoActivity opens with the book ID and range name, and this
        // form finishes so back does not return to it.
        Intent intent = new Intent(AddBookActivity.this, BookInfoActivity.class);
        intent.putExtra("bookID", mBookID);
        intent.putExtra("rangeName", mRangeName);
        startActivity(intent);
        finish();
    }

}
