/*
 * Manages the list of categories (RangeBean rows). They are loaded from RangeBeanSqlUtil, sorted
 * by sortNum and shown in a swipe-menu RecyclerView, where each row has rename, delete and a drag
 * handle. Adding from either the title-bar menu or the add button gives the new row a sortNum
 * equal to the current row count, so it goes last. Dragging swaps entries in the in-memory list
 * and renumbers sortNum to match positions, and the whole list is written back when the drag ends.
 * showListView reloads from the store and builds a new adapter after each change and on every
 * onResume.
 */
package com.zenmeza.ycwritetool.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.zenmeza.ycwritetool.Bean.SQL.RangeBean;
import com.zenmeza.ycwritetool.Bean.SQL.RangeBeanSqlUtil;
import com.zenmeza.ycwritetool.R;
import com.zenmeza.ycwritetool.Util.EditDialogUtil;
import com.zenmeza.ycwritetool.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShowListSetActivity extends BaseActivity implements View.OnClickListener {
    SwipeMenuRecyclerView mIdSwipRecycleview;
    private Dialog mAddTypeDialog;
    TitleBarView mIdTitleBar;
    /**
     * In-memory copy ordered by sortNum; the drag code changes it in place and then saves it as a
     * whole.
     */
    private List<RangeBean> mRangeBeanList;
    private CommonAdapter mCommonAdapter;
    private TextView mIdAdd;
    private LinearLayout mIdEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_list_set);
        initView();
        setTitle();
        initRecycle();
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                // A new category takes the current row count as its sortNum, e.g. with three rows
                // numbered 0, 1 and 2, the new one gets 3 and sorts last.
                EditDialogUtil.getInstance().edit(ShowListSetActivity.this,
                        InputType.TYPE_CLASS_TEXT,
                        "添加分类", "", "请输入分类名称", "", new EditDialogUtil.EditMethod() {
                            @Override
                            public void edit(String str) {
                                RangeBeanSqlUtil.getInstance().add(new RangeBean(null, str,
                                        RangeBeanSqlUtil.getInstance().searchAll().size(),
                                        TimeUtils.getCurrentTime()));
                                showListView();
                            }
                        });
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate does not load data itself, so this call also covers the first display and
        // refreshes after returning from other screens.
        showListView();
    }

    /*设置适配器*/
    public void initRecycle() {
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(
                getResources().getColor(R.color.transparent), -1, 20, 99);
        mIdSwipRecycleview.addItemDecoration(itemDecoration);
        mIdSwipRecycleview.setFocusable(false);
        mIdSwipRecycleview.setLayoutManager(new LinearLayoutManager(ShowListSetActivity.this,
                LinearLayoutManager.VERTICAL, false));// 布局管理器。
        // Swipe-to-dismiss and long-press drag are both off, so a drag starts only from the sort
        // handle's touch listener.
        mIdSwipRecycleview.setItemViewSwipeEnabled(false);// 滑动删除
        mIdSwipRecycleview.setLongPressDragEnabled(false);// 长按拖拽
        // 监听拖拽，更新UI。
        OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // 返回true，Item会移动到拖动的位置，false则不处理
                int fromPosition = srcHolder.getAdapterPosition();// 被拖拽的Item的原来的Position
                int toPosition = targetHolder.getAdapterPosition();// 拖拽到的Item的Position
                // Moves the data to match the view; returning true lets the dragged row take the
                // target position.
                sortData(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                // 此方法在侧滑Item消失时回调
                srcHolder.getAdapterPosition();
            }
        };
        mIdSwipRecycleview.setOnItemMoveListener(mItemMoveListener);// 监听拖拽，更新UI
        /*拖拽时改变背景颜色，结束时保存排序*/
        mIdSwipRecycleview.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Idle means the dragged row was released: restore its look and save the whole
                // reordered list with its renumbered sortNums.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setAlpha(1.0f);
                    viewHolder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable._white_5dp);
                    RangeBeanSqlUtil.getInstance().addList(mRangeBeanList);
                } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // While dragging, the row is half transparent and gets a highlighted
                    // background.
                    viewHolder.itemView.setAlpha(0.5f);
                    viewHolder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable.ssa_color_bg_red);
                }
            }
        });
    }

    /**
     * Swaps the two entries, tells the adapter about the move, then rewrites sortNum as each
     * entry's index; e.g. [A,B,C] dragged from 0 to 1 becomes [B,A,C] with sortNums 0, 1 and 2.
     */
    public void sortData(int fromPosition, int toPosition) {
        try {
            Collections.swap(mRangeBeanList, fromPosition, toPosition);
            mCommonAdapter.notifyItemMoved(fromPosition, toPosition);
            // Renumbering every entry keeps sortNum equal to its list position, which is what
            // sortList relies on after the next reload.
            for (int i = 0; i < mRangeBeanList.size(); i++) {
                mRangeBeanList.get(i).setSortNum(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showListView() {
        // Each reload replaces both the list and the adapter, so any earlier references to them
        // are dropped.
        mRangeBeanList = RangeBeanSqlUtil.getInstance().searchAll();
        sortList(mRangeBeanList);
        // With no categories, the empty placeholder is shown and the adapter is removed so no
        // stale rows remain.
        if (mRangeBeanList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdSwipRecycleview.setAdapter(null);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mCommonAdapter = new CommonAdapter<RangeBean>(ShowListSetActivity.this, R.layout.item_show_edit, mRangeBeanList) {
                @Override
                protected void convert(final ViewHolder holder, final RangeBean showBean, final int position) {
                    TextView id_name = holder.getView(R.id.id_name);
                    ImageView id_edit = holder.getView(R.id.id_edit);
                    ImageView id_del = holder.getView(R.id.id_del);
                    ImageView id_sort = holder.getView(R.id.id_sort);
                    // Pressing the handle starts a drag at once; returning false leaves the touch
                    // event unconsumed.
                    id_sort.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                mIdSwipRecycleview.startDrag(holder);
                            }
                            return false;
                        }
                    });
                    id_name.setText(showBean.getRangeName());
                    id_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EditDialogUtil.getInstance().edit(ShowListSetActivity.this,
                                    InputType.TYPE_CLASS_TEXT,
                                    "添加分类", "", "请输入分类名称", showBean.getRangeName(), new EditDialogUtil.EditMethod() {
                                        @Override
                                        public void edit(String str) {
                                            // The same bean is renamed in place and saved through
                                            // add, then the list is reloaded from the store.
                                            showBean.setRangeName(str);
                                            RangeBeanSqlUtil.getInstance().add(showBean);
                                            showListView();
                                        }
                                    });
                            showListView();
                        }
                    });
                    id_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes this category through the SQL helper, then reloads so
                            // positions and the empty view stay in step with the store.
                            RangeBeanSqlUtil.getInstance().delByID(showBean.getRangeName());
                            showListView();
                        }
                    });
                }
            };
            mIdSwipRecycleview.setAdapter(mCommonAdapter);
        }
    }

    /*显示数据进行排序*/
    private void sortList(List<RangeBean> list) {
        // Sorts ascending by sortNum; Collections.sort is stable, so entries with equal numbers
        // keep their loaded order.
        Collections.sort(list, new Comparator<RangeBean>() {
            @Override
            public int compare(RangeBean lhs, RangeBean rhs) {
                if (lhs.getSortNum() > rhs.getSortNum()) {
                    return 1;
                } else if (lhs.getSortNum() == rhs.getSortNum()) {
                    return 0;
                }
                return -1;
            }
        });
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdSwipRecycleview = findViewById(R.id.id_swip_recycleview);
        mIdAdd = findViewById(R.id.id_add);
        mIdEmpty = findViewById(R.id.id_empty);
        // Only the add text is registered here; the title bar's menu has its own listener in
        // setTitle.
        mIdAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_add:
                EditDialogUtil.getInstance().edit(this,
                        InputType.TYPE_CLASS_TEXT,
                        "添加分类", "", "请输入分类名称", "", new EditDialogUtil.EditMethod() {
                            @Override
                            public void edit(String str) {
                                RangeBeanSqlUtil.getInstance().add(new RangeBean(null, str,
                                        RangeBeanSqlUtil.getInstance().searchAll().size(),
                                        TimeUtils.getCurrentTime()));
                                showListView();
                            }
                        });
                break;
        }
    }


}
