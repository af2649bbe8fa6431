/*
 * Runs the app's main screen: a tab bar and pager of NoteFragment pages, and a side drawer with
 * account, membership and settings items. Pages come from the stored categories: one page with an
 * empty filter, then one per RangeBean in ascending sort number. initData rebuilds the fragment
 * and title lists, and noticChangeData rebuilds them again on each onResume and each
 * ChangPagerBean event. Backup writes every BookBean and its cover images into one SaveProBean
 * JSON file. Restore writes those images back to their recorded paths, adds the books, and posts
 * ChangPagerBean so the pages are rebuilt. freshView draws the account views from values that
 * YYPaySDK keeps, both before and after the server lookup in findUserBean.
 */
package com.zenmeza.ycwritetool.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.xiaoyi.richeditlibrary.RichEdit.EditDataBean;
import com.zenmeza.ycwritetool.AD.ADSDK;
import com.zenmeza.ycwritetool.AD.MyApp;
import com.zenmeza.ycwritetool.inteface.OnBasicListener;
import com.zenmeza.ycwritetool.Bean.ChangPagerBean;
import com.zenmeza.ycwritetool.Bean.SQL.BookBean;
import com.zenmeza.ycwritetool.Bean.SQL.BookBeanSqlUtil;
import com.zenmeza.ycwritetool.Bean.SQL.ChapterBean;
import com.zenmeza.ycwritetool.Bean.SQL.RangeBean;
import com.zenmeza.ycwritetool.Bean.SQL.RangeBeanSqlUtil;
import com.zenmeza.ycwritetool.Bean.SQL.TagBean;
import com.zenmeza.ycwritetool.Bean.SQL.TagBeanSqlUtil;
import com.zenmeza.ycwritetool.Bean.SaveProBean;
import com.zenmeza.ycwritetool.R;
import com.zenmeza.ycwritetool.Util.ActivityUtil;
import com.zenmeza.ycwritetool.Util.DataUtil;
import com.zenmeza.ycwritetool.Util.DebugUtli;
import com.zenmeza.ycwritetool.Util.FileUtils;
import com.zenmeza.ycwritetool.Util.ImgUtil;
import com.zenmeza.ycwritetool.Util.LayoutDialogUtil;
import com.zenmeza.ycwritetool.Util.TimeUtils;
import com.zenmeza.ycwritetool.wxapi.AboutUsActivity;
import com.zenmeza.ycwritetool.wxapi.DelUserActivity;
import com.zenmeza.ycwritetool.wxapi.HttpUtilXYPro;
import com.zenmeza.ycwritetool.wxapi.LoginActivity;
import com.zenmeza.ycwritetool.wxapi.PayVIPActivity;
import com.zenmeza.ycwritetool.wxapi.PhoneUtil;
import com.zenmeza.ycwritetool.wxapi.YYPaySDK;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks for the toolbar, sort, save-path and two share buttons through onClick; the
 * drawer items get their own listeners in initSetting.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity00";

    private ImageView mTopLeft, mSortList;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private ImageView mTopSetting;

    private YYTabLayout mIdTbThree;
    private ViewPager mIdViewPager;
    /**
     * The adapter reads mFragments and mTitleArray at the moment it is asked, so initData replaces
     * both together and they must always be the same length: index 0 is the unfiltered page and
     * index i+1 is the i-th sorted category.
     */
    private MyPagerAdapter mMyPagerAdapter;
    private List<Fragment> mFragments;
    private String[] mTitleArray;
    private List<RangeBean> mRangeBeanList;

    /**
     * Shown instead of the login layout when ADSDK.mIsGDT is set; onResume switches between the
     * two.
     */
    private LinearLayout mIdGdtLayout;
    private RoundedImageView mImgUserLogo;
    private TextView mIdUserName, mIdUserId, mIdOfftime;
    private ImageView mIdUserIdCopy, mIdVipYes;
    private LinearLayout mIdUserIdLayout;
    private LinearLayout mIdLoginLayout;
    private RelativeLayout mIdVipLayout;
    private MyNameDetailView mIdBtUpdate, mIdBtQuetion, mIdBtShare, mIdAboutUs, mIdPrivate, mIdServer;
    private MyNameDetailView mIdDelUser, mIdLoginOut;

    private ScrollView mIdScrollvewi;
    private TextView mIdBtExit;
    private ImageView mIdBack;
    private TextView mIdtt;

    /**
     * Prompt row that is visible only while DataUtil holds no backup path; onResume and
     * setSavePath toggle it.
     */
    private LinearLayout mIdSetSavePath;
    private View mIdServerLine;

    private MyNameDetailView mBtShareSdk, mBtShareList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initSetting because initSetting attaches listeners to the views
        // it finds. initFirstData must run before setViewPager so that first-run categories
        // already exist when the first tabs are built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();
        initSetting();
        initFirstData();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // In non-debug builds the app exits when YYSDK's signature check for the given SignEnum
        // fails; debug builds skip the check.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            if (!YYSDK.getInstance().isRightSign(SignEnum.alijia2021)) {
                MyApp.getInstance().exit();
            }
        }

        // Creates the adapter. onResume runs after onCreate, so noticChangeData then finds a
        // non-null adapter and refreshes it.
        setViewPager();

        // The long-press shortcut on the drawer is attached only in debug builds.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mIdLeft.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivity.this, ycwritetoolDevActivity007.class);
                    return true;
                }
            });
        }
    }

    /**
     * Seeds sample data once. The first-run flag from DataUtil is cleared only after every insert,
     * so an exception before the last line leaves the flag set and the seeding runs again on the
     * next launch.
     */
    private void initFirstData() {
        boolean isFirst = DataUtil.getFisrtData(this);
        if (isFirst) {
            TagBeanSqlUtil.getInstance().add(new TagBean(null, "您好呀", TimeUtils.getCurrentTime()));
            TagBeanSqlUtil.getInstance().add(new TagBean(null, "这是一个好消息", TimeUtils.getCurrentTime()));
            TagBeanSqlUtil.getInstance().add(new TagBean(null, "很高兴能认识您", TimeUtils.getCurrentTime()));

            // Each new category takes the current row count as its sort number, so on an empty
            // table the three categories get 0, 1 and 2 and keep this order after sortList.
            RangeBeanSqlUtil.getInstance().add(new RangeBean(null, "笔记", RangeBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.getCurrentTime()));
            RangeBeanSqlUtil.getInstance().add(new RangeBean(null, "灵感", RangeBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.getCurrentTime()));
            RangeBeanSqlUtil.getInstance().add(new RangeBean(null, "小说", RangeBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.getCurrentTime()));

            List<ChapterBean> chapterBeanList = new ArrayList<>();
            chapterBeanList.add(new ChapterBean(TimeUtils.createID(), "第1章：核心功能", 1, TimeUtils.getCurrentTime(), Color.WHITE, Color.BLACK, View.VISIBLE, 20, "软件采用自动备份策略，只要编辑即可自动保存和备份，可有效防止数据丢失问题。另外，用户可以对文章进行分类，分类可以自由拖动排序，文章封面也可以自由编辑"));
            chapterBeanList.add(new ChapterBean(TimeUtils.createID(), "第2章：其他功能", 1, TimeUtils.getCurrentTime(), Color.WHITE, Color.BLACK, View.VISIBLE, 20, "文章编辑过程可自由设置背景色、字体色、字体大小、字体行距、快速插入常用富符号……另外，软件支持用户自定义词库功能，用户可以将常用词汇添加到词库中，可提高写作效率。"));
            // The cover drawable is saved into app storage and the returned path is stored in the
            // BookBean; saveFile later decodes covers from exactly such paths.
            String coverPth = ImgUtil.saveBitmpToAPPFile(BitmapFactory.decodeResource(getResources(), R.drawable.coverbg03), TimeUtils.createActionID());
            BookBean bookBean = new BookBean(null, TimeUtils.createID(), "软件介绍", "超级写作助手是一款可以帮助你快速写作的应用，让你的写作更加生动有趣。", coverPth, "软件开发", "", 1, TimeUtils.getCurrentTime(), false, false, false, 0, chapterBeanList);
            BookBeanSqlUtil.getInstance().add(bookBean);

            DataUtil.setFisrtData(this, false);
        }
    }

    @Override
    public void onResume() {
        // Runs on each return to this screen, for example from login, payment or the list
        // settings, so the prompt, account views and tabs are all re-read from storage.
        super.onResume();
        //设置备份路径
        if (TextUtils.isEmpty(DataUtil.getSavePath(MyApp.getContext()))) {
            mIdSetSavePath.setVisibility(View.VISIBLE);
        } else {
            mIdSetSavePath.setVisibility(View.GONE);
        }

        //初始化个人信息
        if (ADSDK.mIsGDT) {
            mIdGdtLayout.setVisibility(View.VISIBLE);
            mIdLoginLayout.setVisibility(View.GONE);

            mIdLoginOut.setVisibility(View.GONE);
            mIdDelUser.setVisibility(View.GONE);
        } else {
            mIdGdtLayout.setVisibility(View.GONE);
            mIdLoginLayout.setVisibility(View.VISIBLE);

            mIdLoginOut.setVisibility(View.VISIBLE);
            mIdDelUser.setVisibility(View.VISIBLE);

            getUserData();
        }

        // Rebuilds the tabs so that category changes made on other screens show up.
        noticChangeData();
    }

    /**
     * Only the toolbar, sort, save-path and share views are routed to onClick here. The exit
     * button and the drawer rows get their listeners in initSetting.
     */
    private void initView() {
        mTopLeft = findViewById(R.id.top_left);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mTopSetting = findViewById(R.id.top_setting);
        mIdTbThree = findViewById(R.id.id_tb_three);
        mIdViewPager = findViewById(R.id.id_view_pager);
        mSortList = findViewById(R.id.sort_list);
        mTopLeft.setOnClickListener(this);
        mSortList.setOnClickListener(this);
        mTopSetting.setOnClickListener(this);

        mIdGdtLayout = findViewById(R.id.id_gdt_layout);
        mImgUserLogo = findViewById(R.id.img_user_logo);
        mIdUserName = findViewById(R.id.id_user_name);
        mIdUserId = findViewById(R.id.id_user_id);
        mIdUserIdCopy = findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = findViewById(R.id.id_user_id_layout);

        mIdOfftime = findViewById(R.id.id_offtime);
        mIdVipYes = findViewById(R.id.id_vip_yes);

        mIdLoginLayout = findViewById(R.id.id_login_layout);
        mIdVipLayout = findViewById(R.id.id_vip_layout);

        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdAboutUs = findViewById(R.id.id_about_us);
        mIdDelUser = findViewById(R.id.id_del_user);
        mIdLoginOut = findViewById(R.id.id_login_out);
        mIdBtExit = findViewById(R.id.id_bt_exit);

        mIdScrollvewi = findViewById(R.id.id_scrollvewi);
        mIdBack = findViewById(R.id.id_back);
        mIdtt = findViewById(R.id.idtt);

        mIdSetSavePath = findViewById(R.id.id_set_save_path);
        mIdSetSavePath.setOnClickListener(this);

        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id.
        switch (v.getId()) {
            case R.id.top_left:
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            case R.id.sort_list:
                ActivityUtil.skipActivity(this, ShowListSetActivity.class);
                break;
            case R.id.top_setting:
                // The popup reports an index into this array, and the switch below relies on this
                // exact order: 0 path, 1 backup, 2 restore, 3 exit.
                String[] strings = new String[]{"备份路径", "手动备份", "恢复备份", "退出系统"};
                YYSDK.getInstance().showPopup(MainActivity.this, strings, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0://备份路径
                                // With no stored path the user is offered the path picker.
                                // Otherwise the current path is only shown, and that dialog's
                                // result is ignored.
                                if (TextUtils.isEmpty(DataUtil.getSavePath(MyApp.getContext()))) {
                                    LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您还没有设置备份路径，请设置备份路径后再进行操作！", true, true, "返回", "设置路径", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean isSure) {
                                            if (isSure) {
                                                //设置备份路径
                                                setSavePath();
                                            }
                                        }
                                    });
                                } else {
                                    LayoutDialogUtil.showSureDialog(MainActivity.this, "当前备份路径", DataUtil.getSavePath(MyApp.getContext()), true, true, "返回", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean isSure) {

                                        }
                                    });
                                }

                                break;
                            case 1://手动备份
                                // For non-members checkVIP shows the prompt, and the return leaves
                                // onSelect before the backup starts; restore below is gated the
                                // same way.
                                if (!YYPaySDK.getVip(MyApp.getContext())) {
                                    YYPaySDK.checkVIP(MainActivity.this, "此功能需要会员才可以支持哦！");
                                    return;
                                }
                                saveFile();
                                break;
                            case 2://恢复备份
                                if (!YYPaySDK.getVip(MyApp.getContext())) {
                                    YYPaySDK.checkVIP(MainActivity.this, "此功能需要会员才可以支持哦！");
                                    return;
                                }
                                backFile();
                                break;
                            case 3://退出系统
                                MyApp.getInstance().exit();
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case R.id.id_bt_exit:
                MyApp.getInstance().exit();
                break;
            case R.id.id_set_save_path:
                setSavePath();
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(this);
                break;
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(this);
                break;
        }
    }

    /**
     * Restores a backup in three steps: a storage-permission request, then a file picker called
     * with the same ADSDK.appFile value that saveFile uses as its extension, then a background
     * import of the first picked path. A denied permission ends the flow silently.
     */
    private void backFile() {
        YYPerUtils.sdThree(this, "本地存储权限申请目的：\n" + "读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean isAllow, String rejectPermission) {
                if (isAllow) {
                    YYPickSDK.getInstance(MainActivity.this).choseFile(ADSDK.appFile, 1, true, new YYPickSDK.OnPickListener() {
                        @Override
                        public void result(boolean isSuccess, String error, List<String> mListPath) {
                            if (isSuccess) {
                                // The loading dialog is shown before the background work starts;
                                // the success runnable and the failed runnable both hide it again
                                // on the UI thread.
                                LoadingDialog.show(MainActivity.this, LoadingDialog.DialogType.CENTER, true, "恢复中……");
                                if (mListPath != null && mListPath.size() > 0) {
                                    // Reading the file, parsing the JSON, decoding images and
                                    // writing to the database run on BackgroundExecutor. Dialogs,
                                    // toasts and the EventBus post go back through runOnUiThread.
                                    BackgroundExecutor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A file that is empty or no backup fails like a backup
                                            // without books: the dialog closes and the failure is told.
                                            final Runnable failed = new Runnable() {
                                                @Override
                                                public void run() {
                                                    LoadingDialog.hidden();
                                                    ToastUtil.err("数据恢复失败");
                                                }
                                            };
                                            try {
                                                //读取备份文件
                                                String filePath = mListPath.get(0);
                                                String json = FileUtils.readFileToString(new File(filePath));
                                                SaveProBean saveProBean = new Gson().fromJson(json, SaveProBean.class);
                                                //保存文件图片
                                                Map<String, String> bitmap = saveProBean.getBitmapMap();
                                                for (Map.Entry<String, String> en : bitmap.entrySet()) {
                                                    String pathKey = en.getKey();
                                                    String value = en.getValue();
                                                    Bitmap bp = ImgUtil.stringToBitMap(value);
                                                    ImgUtil.saveBitmpToFile(bp, new File(pathKey));
                                                }

                                                //恢复数据库
                                                ArrayList<BookBean> bookBeansList = new ArrayGson().fromJsonList(saveProBean.getJson(), BookBean.class);
                                                if (bookBeansList != null) {
                                                    // The restored books are passed to addList. The
                                                    // success runnable then posts ChangPagerBean, which
                                                    // onMessageEvent receives to rebuild the tabs.
                                                    BookBeanSqlUtil.getInstance().addList(bookBeansList);
                                                    MainActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LoadingDialog.hidden();
                                                            EventBus.getDefault().post(new ChangPagerBean());
                                                            ToastUtil.success("数据恢复成功");
                                                        }
                                                    });
                                                } else {
                                                    MainActivity.this.runOnUiThread(failed);
                                                }
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                                MainActivity.this.runOnUiThread(failed);
                                            }
                                        }
                                    });
                                }

                            } else {
                                // A picker failure shows the picker's own error text; no loading
                                // dialog has been opened yet on this path.
                                ToastUtil.err(error);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Creates a backup after a storage-permission request and a folder choice. The folder is asked
     * for on every run; the stored backup path is not read here. The file name is a fixed prefix
     * plus TimeUtils.createID() plus "." and ADSDK.appFile.
     */
    private void saveFile() {
        YYPerUtils.sdThree(this, "本地存储权限申请目的：\n" + "读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean isAllow, String rejectPermission) {
                if (isAllow) {
                    YYPickSDK.getInstance(MainActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
                        @Override
                        public void result(boolean isSuccess, String error, String fileAbsolutePath) {
                            if (isSuccess) {
                                try {
                                    File saveFileDir = new File(fileAbsolutePath);
                                    // Creates the chosen folder and the target file if they do not
                                    // exist yet, before anything is written.
                                    if (!saveFileDir.exists()) {
                                        saveFileDir.mkdirs();
                                    }
                                    File saveFile = new File(saveFileDir, "超级写作助手备份文件" + TimeUtils.createID() + "." + ADSDK.appFile);
                                    if (!saveFile.exists()) {
                                        File parentF = new File(saveFile.getParent());
                                        parentF.mkdirs();
                                        saveFile.createNewFile();
                                    }
                                    // Every stored book is serialized into one Gson string, which
                                    // is then nested as the json field of SaveProBean.
                                    List<BookBean> allBookList = BookBeanSqlUtil.getInstance().searchAll();
                                    //保存文件数据库信息
                                    String json = new Gson().toJson(allBookList);
                                    //保存文件封面图片
                                    Map<String, String> map = new HashMap<>();
                                    // Books with an empty cover path add nothing to the map.
                                    // Entries are keyed by path, so two books that share
                                    // "/x/c.png" produce one entry, and restore rewrites that file
                                    // once.
                                    for (BookBean bookBean : allBookList) {
                                        String coverPath = bookBean.getBookCoverImg();
                                        if (!TextUtils.isEmpty(coverPath)) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
                                            String str = ImgUtil.bitmapToString(bitmap);
                                            map.put(coverPath, str);
                                        }
                                    }

                                    SaveProBean saveProBean = new SaveProBean(json, map);
                                    String jsonStr = new Gson().toJson(saveProBean);
                                    FileUtils.saveStringToFile(jsonStr, saveFile);

                                    ToastUtil.success("备份成功：" + saveFile.getAbsolutePath());

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtil.err("备份失败！");
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores the chosen folder through DataUtil and hides the prompt. A denied permission or a
     * failed pick leaves both the old path and the prompt as they were. In this class the stored
     * path is only read to toggle the prompt and to show it in the settings popup.
     */
    private void setSavePath() {
        YYPerUtils.sdThree(MainActivity.this, "本地存储权限申请目的：\n" + "读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean isAllow, String rejectPermission) {
                if (isAllow) {
                    YYPickSDK.getInstance(MainActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
                        @Override
                        public void result(boolean isSuccess, String error, String fileAbsolutePath) {
                            if (isSuccess) {
                                DataUtil.setSavePath(MyApp.getContext(), fileAbsolutePath);
                                mIdSetSavePath.setVisibility(View.GONE);
                                ToastUtil.success("备份路径设置成功");
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering ChangPagerBean to a destroyed activity; the
        // isRegistered check matches the guarded register in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shares a store web link built from getPackageName() as plain text. createChooser makes the
     * share list appear every time, even if the user has set a default app.
     */
    private void shareapk() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());
        shareIntent.setType("text/plain");
//设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * Returns the installed versionName, or "" when the package lookup throws.
     */
    private String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * ThreadMode.MAIN makes delivery happen on the main thread whatever thread posted the event,
     * so noticChangeData can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangPagerBean changPagerBean) {
        noticChangeData();
    }

    /**
     * initData has to fill mFragments and mTitleArray first, because setAdapter makes the adapter
     * call getCount at once. The page-change callbacks are empty.
     */
    private void setViewPager() {
        initData();
        mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mIdViewPager.setAdapter(mMyPagerAdapter);
        setTabLayout(mIdViewPager, mIdTbThree);
        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mIdViewPager.setCurrentItem(0);
    }

    /**
     * Makes new lists and new NoteFragment instances on every call. For example, stored categories
     * 笔记(0), 灵感(1) and 小说(2) give the titles ["全部","笔记","灵感","小说"] and four fragments.
     */
    private void initData() {
        mFragments = new ArrayList<>();
        List<String> dataList = new ArrayList<>();
        mRangeBeanList = RangeBeanSqlUtil.getInstance().searchAll();
        sortList(mRangeBeanList);
        // The first page gets an empty category name; each later page gets its RangeBean's name.
        mFragments.add(new NoteFragment(this, ""));
        dataList.add("全部");
        for (RangeBean rangeBean : mRangeBeanList) {
            mFragments.add(new NoteFragment(this, rangeBean.getRangeName()));
            dataList.add(rangeBean.getRangeName());
        }

        mTitleArray = dataList.toArray(new String[dataList.size()]);
    }

    /**
     * Sorts in place by ascending sort number with an explicit 1/0/-1 comparison. Collections.sort
     * is stable, so categories with equal numbers keep their stored order.
     */
    private void sortList(List<RangeBean> rangeBeans) {
        Collections.sort(rangeBeans, new Comparator<RangeBean>() {
            @Override
            public int compare(RangeBean lhs, RangeBean rhs) {
                if (lhs.getSortNum() > rhs.getSortNum()) {
                    return 1;
                } else if (lhs.getSortNum() == rhs.getSortNum()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * Rebuilds the lists, makes the adapter drop its old pages, and pushes the new titles to the
     * tab bar. For example, if page 3 of 4 is open and one category is deleted, there are 3 pages
     * and the current item becomes min(3, 2) = 2.
     */
    private void noticChangeData() {
        initData();
        if (mMyPagerAdapter != null) {
            mMyPagerAdapter.notifyDataSetChanged();
            if (mFragments.size() > 0) {
                // The tab bar was given the previous title array, so it must be set again after
                // initData replaces that array.
                setTabLayout(mIdViewPager, mIdTbThree);
                // The shelf stays on the open tab, or on the last one when there are fewer now.
                mIdViewPager.setCurrentItem(Math.min(mIdViewPager.getCurrentItem(), mFragments.size() - 1));
            }
        }
    }

    /**
     * Passes the current mTitleArray together with the pager to the tab bar; the select and
     * reselect callbacks do nothing.
     */
    private void setTabLayout(ViewPager viewPager, YYTabLayout yyTabLayout) {
        yyTabLayout.setData(mTitleArray, viewPager, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int pos) {
            }

            @Override
            public void selectAgain(int pos) {
            }
        });
    }

    /**
     * FragmentStatePagerAdapter keeps only saved state for pages that are off screen, and getItem
     * returns fragments from the activity's current list.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // initData makes new fragments on every change, so the pager drops the ones it holds.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleArray[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Shares the given text through a chooser shown every time, the same way ShareApk does.
     */
    private void shareText(String shareStr) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareStr);
        shareIntent.setType("text/plain");
//设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * Joins the input text of each entry, each followed by "\r\r"; null or empty inputs are
     * skipped, so an empty list gives "".
     */
    private String getText(List<EditDataBean> dList) {
        StringBuffer sb = new StringBuffer();
        for (EditDataBean editDataBean : dList) {
            String text = editDataBean.getInputStr();
            if (TextUtils.isEmpty(text)) {
            } else {
                sb.append(text);
                sb.append("\r\r");
            }
        }
        return sb.toString();
    }

    /**
     * Shared by the service and privacy rows; each click builds a new Intent and overwrites this
     * field.
     */
    private Intent mIntent;

    private void initSetting() {
        mIdVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkLogin returns true the handler stops here; only a false result goes on
                // to PayVIPActivity.
                if (YYPaySDK.getInstance().checkLogin(MainActivity.this)) {
                    return;
                }
                ActivityUtil.skipActivity(MainActivity.this, PayVIPActivity.class);
            }
        });

        mIdLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check is called only for its side effects; its result is ignored.
                YYPaySDK.getInstance().checkLogin(MainActivity.this);
            }
        });

        // The update row shows the version from PhoneUtil; getVersion in this class is not used
        // here.
        mIdBtUpdate.setDetail("当前版本" + PhoneUtil.getVersion());
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().exit();
            }
        });

        mIdUserIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same PhoneUtil.getIMEI value that freshView shows in the user ID row.
                setCopyText(MyApp.getContext(), PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.success("ID复制成功！");
            }
        });

        mIdDelUser.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ActivityUtil.skipActivity(MainActivity.this, DelUserActivity.class);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdAboutUs.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ActivityUtil.skipActivity(MainActivity.this, AboutUsActivity.class);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdLoginOut.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您是否要退出登录么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        // After loginOut, freshView reads the session id again and switches to the
                        // logged-out layout if it is now empty.
                        if (isSure) {
                            YYPaySDK.getInstance().loginOut();
                            freshView();
                        }
                    }
                });
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // Each page URL is ADSDK.HOST plus a fixed file name, passed to WebViewActivity in
                // extras named title and url.
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Opens this package's page through the market scheme; openByMarket catches any
                // failure.
                openByMarket(MainActivity.this, getPackageName());
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ShareApk();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * that network's isAvailable result.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 获取用户信息，更新UI
     */
    private void getUserData() {
        // Asks the server only when there is a network and a stored session id. Otherwise the
        // account views are drawn from stored values alone.
        if (isNetworkConnected(MyApp.getContext()) && !TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
            findUserBean();
        } else {
            freshView();
        }

    }

    void findUserBean() {
        // Draws the stored state right away and then again when the lookup answers, whether it
        // succeeded or not, so the views never wait on the network.
        freshView();
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String errorMsg) {
                freshView();
            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean isOffLine) {
                // When the session is reported offline the views are drawn again and the user must
                // choose: log in again or exit the app.
                if (isOffLine) {
                    //登录信息已失效
                    freshView();
                    YYPaySDK.getInstance().showSureDialog(MainActivity.this, true, "温馨提示", "您的登录信息已过期，请重新登录！", true, true, "退出系统", "重新登录", new YYPaySDK.OnResultClickListener() {
                        @Override
                        public void result(boolean isSure) {
                            if (isSure) {
                                //重新登录
                                Intent intent = new Intent(MyApp.getContext(), LoginActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                                // from the application context, not from an activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getContext().startActivity(intent);
                            } else {
                                //退出系统
                                MyApp.getInstance().exit();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Chooses one of three states. With no session id it shows the login prompt. With a session
     * and membership it shows the expiry. With a session but no membership it shows the
     * ordinary-user label and the VIP row. Any exception is printed and swallowed, so the views
     * may be left partly updated.
     */
    private void freshView() {
        try {
            if (!TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                mIdUserIdLayout.setVisibility(View.VISIBLE);
                mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));

                // A WeChat login shows the stored nickname and avatar; any other login shows the
                // device brand and model with the app icon.
                if (YYPaySDK.getLoginByWx(MyApp.getContext())) {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(YYPaySDK.getWxNickName(MyApp.getContext()));
                    Glide.with(MainActivity.this).load(YYPaySDK.getWxImg(MyApp.getContext())).into(mImgUserLogo);
                } else {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(PhoneUtil.getBrand() + "\r" + PhoneUtil.getModel());
                    Glide.with(MainActivity.this).load(R.drawable.icon).into(mImgUserLogo);
                }

                if (YYPaySDK.getVip(MyApp.getContext())) {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    // The line before this sets the same visibility, but this branch decides it:
                    // mIsGDT hides the expiry line.
                    if (ADSDK.mIsGDT) {
                        mIdOfftime.setVisibility(View.GONE);
                    } else {
                        mIdOfftime.setVisibility(View.VISIBLE);
                    }

                    String offTime = YYPaySDK.getOffTime(MyApp.getContext());
                    // An expiry value beginning with "21" is shown as the permanent-member label;
                    // any other value is shown after the "到期时间：" prefix.
                    if (offTime.startsWith("21")) {
                        offTime = "到期时间：" + "永久会员";
                        mIdOfftime.setText(offTime);
                    } else {
                        offTime = "到期时间：" + offTime;
                        mIdOfftime.setText(offTime);
                    }

                    mIdVipYes.setVisibility(View.VISIBLE);
                    mIdVipLayout.setVisibility(View.GONE);
                } else {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    mIdOfftime.setText("普通用户");
                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.VISIBLE);
                }

            } else {
                //未获取到ID，未登录
                mIdUserIdLayout.setVisibility(View.GONE);
                mIdOfftime.setVisibility(View.VISIBLE);
                mIdUserName.setText("登录账号");
                Glide.with(MainActivity.this).load(R.drawable.http_login_bg).into(mImgUserLogo);
                mIdOfftime.setText("登录账号，畅享专属权益");
                mIdVipYes.setVisibility(View.GONE);
                mIdVipLayout.setVisibility(View.GONE);

                mIdLoginOut.setVisibility(View.GONE);
                mIdDelUser.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openByMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // NEW_TASK lets this method start the activity from any context passed in, not only
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendMail() {
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            // The mail body is built from string resources and device details: brand, model,
            // Android version and the same ID shown in the drawer.
            String mailText = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn) + PhoneUtil.getModel() + "\n【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" + getString(R.string.qsn);
            data.setData(Uri.parse("mailto:feedback@mail.example"));
            // ACTION_SENDTO with a mailto URI limits the handlers to mail apps. The subject is a
            // string resource followed by the app version.
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getVersion());
            data.putExtra(Intent.EXTRA_TEXT, mailText);
            startActivity(data);
        } catch (Exception e) {
            //防止在没有邮箱客户端时mailto跳转失败，用户无法进行反馈
            ToastUtil.warning("当前手机不支持发送邮件！");
            e.printStackTrace();
        }
    }

    /**
     * Shares the same store link as shareapk; this is the method the share row in initSetting
     * calls.
     */
    private void ShareApk() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());
        shareIntent.setType("text/plain");
//设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * Puts the text on the clipboard as a plain-text clip labeled "Label"; a failure is printed
     * and swallowed, and the caller's success toast is still shown.
     */
    public void setCopyText(Context con, String text) {
        try {
            ClipboardManager cmb = (ClipboardManager) con.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
