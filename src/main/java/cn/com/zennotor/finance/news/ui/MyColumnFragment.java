/*
 * Lets the user manage news columns in two grids: a draggable top grid of subscribed columns and a
 * lower grid of the rest. Tapping a cell moves its ColumnBean between the two lists and updates
 * its subscribe flag and index. A bitmap snapshot of the cell then flies to the last cell of the
 * other grid, which stays hidden until the animation ends. The menu button, also triggered by a
 * swipe back, writes both lists through ColumnDao and switches to the first tab. The view and
 * lists are built once and reused on later onCreateView calls, and the animating flag blocks taps
 * while a cell is flying.
 */
package cn.com.zennotor.finance.news.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.news.model.ColumnBean;
import cn.com.zennotor.finance.news.model.ColumnDao;
import cn.com.zennotor.finance.news.view.ColumnDragAdapter;
import cn.com.zennotor.finance.news.view.ColumnListAdapter;
import cn.com.zennotor.finance.news.view.DragGrid;
import cn.com.zennotor.finance.news.view.MyColumnTitleView;
import cn.com.zennotor.finance.news.view.OtherGridView;
import cn.com.zennotor.finance.ui.MainTabFragment;
import cn.com.zennotor.finance.ui.TabLabel;

import java.util.List;

@TabLabel(value = R.string.news_my_column)
public class MyColumnFragment extends MainTabFragment implements AdapterView.OnItemClickListener {

   @BindView(R.id.top_grid)       DragGrid mainGV;
   @BindView(R.id.more_grid)      OtherGridView subGV;
   @BindView(R.id.view_title)     MyColumnTitleView titleView;

   private ColumnDragAdapter mainAdapter;
   private ColumnListAdapter subAdapter;

   /**
    * Loaded once per fragment instance; the adapters wrap the subscribed and unsubscribed lists by
    * reference, so onItemClick edits them directly.
    */
   List<ColumnBean> subscribedColumns;
   List<ColumnBean> unsubscribedColumns;
   List<ColumnBean>   fixedColumns;

   View rootView;          // 缓存fragment视图
   /**
    * True for the length of a move animation, so onItemClick ignores taps until the previous move
    * has landed.
    */
   boolean          animating = false;
   ColumnDao        columnDao;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      if (rootView != null) {
         //缓存的rootView需要判断是否已经被加过parent，
         // 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
         ViewGroup parent = (ViewGroup) rootView.getParent();
         if (parent != null) {
            parent.removeView(rootView);
         }
      } else {
         rootView = inflater.inflate(R.layout.fragment_my_column, null);
         ButterKnife.bind(this, rootView);

         // 设置标题
         titleView.setTitle(getString(R.string.news_my_column));
         titleView.getBackView().setVisibility(View.GONE);   // 隐藏返回按钮
         titleView.getMenuView().setOnClickListener(menuClickListener);

         columnDao = new ColumnDao(getContext());
         // 载入栏目数据
         fixedColumns = columnDao.query("fixed", "1");
         subscribedColumns = columnDao.query("subscribe", 0);
         unsubscribedColumns = columnDao.query("subscribe", 1);

         mainAdapter = new ColumnDragAdapter(context, subscribedColumns);
         // DragGrid is given the number of fixed columns read from the dao.
         mainGV.setFixedCount(fixedColumns.size());
         mainGV.setAdapter(mainAdapter);

         subAdapter = new ColumnListAdapter(context, unsubscribedColumns);
         subGV.setAdapter(subAdapter);

         // 设置item被点击的监听器
         mainGV.setOnItemClickListener(this);
         subGV.setOnItemClickListener(this);
      }
      return rootView;
   }

   @Override
   public boolean isSwipeBackEnabled() {
      // A swipe back is turned into a menu click, so the columns are saved and the first tab is
      // shown.
      titleView.getMenuView().performClick();
      return true;
   }

   View.OnClickListener menuClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         saveColumns();          // 保存数据
         mainActivity.clickTab(0);
      }
   };


   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }


   @Override
   public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
      if (animating) {
         return;
      }
      switch (parent.getId()) {
         case R.id.more_grid:        // 从订阅区，添加item到编辑区
            final ImageView dragImage1 = createDragImage(view);
            if (dragImage1 == null) {
               return;
            }
            // 获取浮动图像和起始位置
            TextView txtCh1 = (TextView) view.findViewById(R.id.name);
            final int[] startLocation1 = new int[2];
            txtCh1.getLocationInWindow(startLocation1);         // 获取选中项在窗中的坐标
            final ColumnBean column = ((ColumnListAdapter) parent.getAdapter()).getColumn(position);
            column.setSubscribe(0);
            // The index is the top grid's count before the add, so it equals the column's new
            // position: with 5 subscribed columns it becomes index 5, the sixth cell.
            column.setIndex(mainAdapter.getCount());

            unsubscribedColumns.remove(column);             // 把item从原来数据源中删除
            subscribedColumns.add(column);             // 把当前的item添加到新的数据源中

            // Hides the new last cell so only the flying snapshot is visible until onAnimationEnd
            // reveals it.
            mainAdapter.setShowLastItem(false);
            mainAdapter.notifyDataSetChanged();
            // 延迟50ms后执行移动动画
            new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                  try {
                     // 获取目标区域最后一个元素坐标
                     int[] endLocation = new int[2];
                     // The 50 ms delay lets the grid lay out the new cell before its window
                     // position is read.
                     int pos = mainGV.getLastVisiblePosition();
                     // getChildAt takes a child index, so the adapter position is made relative to
                     // the first visible one. If the animation cannot start, the last item is shown
                     // at once.
                     View endView = mainGV.getChildAt(pos - mainGV.getFirstVisiblePosition());
                     endView.getLocationInWindow(endLocation);
                     animateItem(dragImage1, startLocation1, endLocation, column, subGV);
                  } catch (Exception e) {
                     mainAdapter.setShowLastItem(true);
                     mainAdapter.notifyDataSetChanged();
                  }

               }
            }, 50L);

            break;
         case R.id.top_grid:     // 从编辑区，添加item至订阅区
            // Disabled cells in the top grid do not move.
            if (view.isEnabled()) {
               final ImageView dragImage2 = createDragImage(view);
               if (dragImage2 == null) {
                  return;
               }

               // 获取浮动图像和起始位置
               final TextView txtCh2 = (TextView) view.findViewById(R.id.name);
               final int[] startLocation2 = new int[2];
               txtCh2.getLocationInWindow(startLocation2); // 获取选中项在窗口中的坐标
               final ColumnBean column2 = ((ColumnDragAdapter) parent.getAdapter()).getColumn(position);
               column2.setSubscribe(1);
               // As in the other branch, the index is the lower list's size before the add, i.e.
               // the column's new last position.
               column2.setIndex(unsubscribedColumns.size());

               subscribedColumns.remove(column2);
               unsubscribedColumns.add(column2);

               subAdapter.setShowLastItem(false);
               subAdapter.notifyDataSetChanged();
               // Delay and fallback mirror the other branch, with the lower grid as the target.
               new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     try {
                        int[] endLocation = new int[2];
                        int lastPosition=subGV.getLastVisiblePosition();
                        View lastView=subGV.getChildAt(lastPosition - subGV.getFirstVisiblePosition());
                        lastView.getLocationInWindow(endLocation);
                        animateItem(dragImage2, startLocation2, endLocation, column2, mainGV);
                     } catch (Exception e) {
                        subAdapter.setShowLastItem(true);
                        subAdapter.notifyDataSetChanged();
                     }

                  }
               }, 50L);
            }
            break;
         default:
            break;
      }
   }

   // 创建移动的item视图
   private ImageView createDragImage(View itemView) {
      // The old cache is destroyed and caching re-enabled so the snapshot shows the cell's current
      // look; the bitmap is copied because disabling the cache releases the original.
      itemView.destroyDrawingCache();
      itemView.setDrawingCacheEnabled(true);
      Bitmap cache = Bitmap.createBitmap(itemView.getDrawingCache());
      itemView.setDrawingCacheEnabled(false);

      ImageView imageView = new ImageView(context);
      imageView.setImageBitmap(cache);

      return imageView;
   }


   // 切换Item效果
   private void animateItem(final View itemView, int[] startLocation, int[] endLocation, final ColumnBean column, final GridView gridView) {

      // 获取移动项到起始位置
      int[] initLocation = new int[2];
      itemView.getLocationInWindow(initLocation);

      // The snapshot is placed in a full-window layer on the decor view so it can travel across
      // both grids.
      ViewGroup animationLayer = createAnimationLayer();
      final View movingView = attachViewAt(animationLayer, itemView, initLocation);

      // The translation runs from the tapped cell's window position to the target cell's over 300
      // ms; fillAfter is false because the view is removed when the animation ends.
      TranslateAnimation translateAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
      translateAnimation.setDuration(300);
      AnimationSet set = new AnimationSet(true);
      set.setFillAfter(false);
      set.addAnimation(translateAnimation);
      movingView.startAnimation(set);
      set.setAnimationListener(new Animation.AnimationListener() {

         @Override
         public void onAnimationStart(Animation animation) {
            animating = true;
         }

         @Override
         public void onAnimationRepeat(Animation animation) {

         }

         @Override
         public void onAnimationEnd(Animation animation) {
            animationLayer.removeView(movingView);
            // gridView is the grid the tap came from: for the top DragGrid the column went to the
            // lower grid, so that adapter reveals its last cell; otherwise the top adapter does.
            if (gridView instanceof DragGrid) {
               subAdapter.setShowLastItem(true);
            } else {
               mainAdapter.setShowLastItem(true);
            }
            animating = false;
            // Both adapters are refreshed so the revealed cell and the shortened source grid are
            // redrawn.
            subAdapter.notifyDataSetChanged();
            mainAdapter.notifyDataSetChanged();
         }
      });
   }


   private View attachViewAt(ViewGroup parent, View view, int[] location) {
      int x = location[0];
      int y = location[1];
      parent.addView(view);
      // LinearLayout params suit the layer built by createAnimationLayer; the margins put the
      // view's top-left corner at the given window coordinates.
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      lp.leftMargin = x;
      lp.topMargin = y;

      view.setLayoutParams(lp);
      return view;
   }

   private ViewGroup createAnimationLayer() {
      // Each call adds a new match-parent LinearLayout to the window's decor view, drawn above the
      // fragment content.
      ViewGroup animLayer = (ViewGroup) getActivity().getWindow().getDecorView();
      LinearLayout moveLayout = new LinearLayout(getActivity());
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
      moveLayout.setLayoutParams(lp);
      animLayer.addView(moveLayout);
      return moveLayout;
   }

   public void saveColumns(){
      // Both lists are written, so the subscribe flags and indexes set in onItemClick are
      // persisted.
      columnDao.updateColumns(subscribedColumns);
      columnDao.updateColumns(unsubscribedColumns);
   }

}
