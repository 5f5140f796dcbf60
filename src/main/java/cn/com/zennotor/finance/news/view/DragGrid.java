/*
 * GridView whose items can be reordered by long-press dragging. Every ACTION_DOWN records the
 * touch point and installs a long-click listener that keeps that event. A long press snapshots the
 * cell into a bitmap, shows it in a floating WindowManager view and hides the real cell.
 * onTouchEvent then moves the floating image and calls reorderItems, which slides the cells
 * between the origin and the hovered position. When the hovered cell's animation ends,
 * ColumnDragAdapter.moveItem commits the move. The adapter must be a ColumnDragAdapter, and the
 * first fixedCount positions can never be dragged or displaced.
 */
package cn.com.zennotor.finance.news.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.zennotor.lib.core.util.DensityUtil;

public class DragGrid extends GridView {

    private View dragView = null;
    private ViewGroup dragItem = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    /**
     * Column count used in the row arithmetic; the offsets in reorderItems also assume four
     * columns through the literals 4 and 3.
     */
    private int columnCountDefault = 4;
    /**
     * Set when any cell animation starts and cleared when the hovered cell's animation ends; while
     * it is set, move events do not start a new reorder.
     */
    private boolean animating = false;
    /**
     * Last ACTION_DOWN position in grid coordinates; startX and startY give the finger's offset
     * inside the pressed cell.
     */
    public int downX;
    public int downY;
    public int startX;
    public int startY;

    /**
     * Number of leading positions that cannot be dragged or displaced; with 0, every item can
     * move.
     */
    private int fixedCount = 0;

    /**
     * Finger position inside the pressed cell. It is subtracted from raw screen coordinates so the
     * floating image keeps the same grip point under the finger.
     */
    private int touchOffsetX;
    private int touchOffsetY;
    /**
     * Position currently under the finger; the end of this cell's animation commits the move to
     * it.
     */
    private int hoverPosition;

    private Vibrator vibrator;

    private int itemHeight;
    private int itemWidth;

    /**
     * These are recomputed on every accepted long press from the current adapter count.
     */
    private int itemCount;// 总数
    private int pageCount;// 行数
    private int remainder;// 最后一行item数
    private int animPosition;//执行动画的位置

    /**
     * Enlargement for the floating image: a 200 by 100 cell snapshot is shown at 240 by 120.
     */
    private double scale = 1.2;
    /**
     * init converts spacingX from dp to pixels, while spacingY is used as given. Both are added to
     * the cell size when working out how far a neighbour shifts.
     */
    private int spacingX=15,spacingY=15;
    /**
     * Difference between screen and grid coordinates at the long press.
     */
    int offsetX;
    int offsetY;

    public int dragPosition;// 想要拖动的位置
    private int originPosition; //初次拖动位置

    /**
     * toString of the hovered cell's animation, used to tell which end callback should commit the
     * move.
     */
    private String animationTag;


    public DragGrid(Context context) {
        super(context);
        init(context);
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        spacingX = DensityUtil.dip2px(getContext(), spacingX);//GridView item 间距
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            startX = (int) ev.getX();
            startY = (int) ev.getY();
            // A fresh long-click listener is installed on each press so that it reads this press's
            // coordinates.
            listenForLongPress(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The method only acts once a long press has created the floating view and the position is
        // valid; otherwise the plain GridView handling applies.
        if (dragView != null && dragPosition != AdapterView.INVALID_POSITION) {

            super.onTouchEvent(ev);

            int x = (int) ev.getX();
            int y = (int) ev.getY();

            switch (ev.getAction()) {
                //手指按下
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    startX = (int) ev.getX();
                    downY = (int) ev.getY();
                    startY = (int) ev.getY();
                    break;
                //手指移动
                case MotionEvent.ACTION_MOVE:
                    moveDragView(x, y, (int) ev.getRawX(), (int) ev.getRawY());
                    // Reorders are skipped while cells are still animating, so each shift is
                    // committed before the next one begins.
                    if (!animating) {
                        reorderItems(x, y);
                    }
                    pointToPosition(x, y);
                    break;
                //手指离开
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // On release or cancel, the floating image is removed, the hover position is
                    // recorded, the adapter is redrawn and the parent may intercept touches again.
                    removeDragView();
                    onDrop(x, y);
                    requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }


    //拖动的时候可以移动dragview
    private void moveDragView(int x, int y, int rawx, int rawy) {
        if (dragView != null) {
            // Raw coordinates minus the grip offset place the image's top-left corner, so the
            // image follows the finger.
            int moveX = rawx - touchOffsetX;
            int moveY = rawy - touchOffsetY;

            layoutParams.alpha = 0.6f;
            layoutParams.x = moveX;
            layoutParams.y = moveY;
            windowManager.updateViewLayout(dragView, layoutParams);
        }
    }


    private void onDrop(int x, int y) {
        int adjacentPoint = pointToPosition(x, y);
        hoverPosition = adjacentPoint;
        ColumnDragAdapter columnDragAdapter = (ColumnDragAdapter) getAdapter();
        // The adapter's drag flag is set again and a redraw is requested so its views are rebuilt.
        columnDragAdapter.setDragInProgress(true);
        columnDragAdapter.notifyDataSetChanged();
    }

    public void setFixedCount(int fixedCount) {
        this.fixedCount = fixedCount;
    }

    public void listenForLongPress(final MotionEvent event) {
        setOnItemLongClickListener(new OnItemLongClickListener() {
                                       @Override
                                       public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                           int x = (int) event.getX();
                                           int y = (int) event.getY();
                                           originPosition = position;
                                           dragPosition = position;
                                           // Pinned items refuse the drag: the long click is not
                                           // consumed and no floating view is made.
                                           if (originPosition <= fixedCount - 1) {
                                               return false;
                                           }
                                           // Child views are indexed from the first visible row,
                                           // so the adapter position is converted to a child
                                           // index.
                                           ViewGroup dragInfo = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());

                                           itemHeight = dragInfo.getHeight();
                                           itemWidth = dragInfo.getWidth();
                                           itemCount = getCount();
                                           //行数
                                           pageCount = itemCount / columnCountDefault;
                                           remainder = itemCount % columnCountDefault;
                                           if (remainder != 0) {
                                               pageCount = pageCount + 1;
                                           }

                                           if (dragPosition != AdapterView.INVALID_POSITION) {
                                               // With the press at x 130 on a cell whose left edge
                                               // is 100, the grip offset is 30.
                                               touchOffsetX = startX - dragInfo.getLeft();
                                               touchOffsetY = startY - dragInfo.getTop();

                                               offsetX = (int) (event.getRawX() - x);
                                               offsetY = (int) (event.getRawY() - y);
                                               dragItem = dragInfo;

                                               // The old cache is dropped first, so the snapshot
                                               // shows the cell as it looks now.
                                               dragInfo.destroyDrawingCache();
                                               dragInfo.setDrawingCacheEnabled(true);
                                               Bitmap bm = Bitmap.createBitmap(dragInfo.getDrawingCache());
                                               vibrator.vibrate(50);
                                               showDragView(bm, (int) event.getRawX(), (int) event.getRawY());
                                               clearDragging();
                                               // The real cell is hidden so that only the floating
                                               // copy is visible during the drag.
                                               dragInfo.setVisibility(View.INVISIBLE);
                                               animating = false;
                                               // Stops parents from taking over the gesture until
                                               // the finger lifts.
                                               requestDisallowInterceptTouchEvent(true);
                                               return true;
                                           }
                                           return false;
                                       }
                                   }
        );
    }

    public void showDragView(Bitmap bitmap, int x, int y) {
        // Any earlier floating view is removed, so at most one exists at a time.
        removeDragView();

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = x - touchOffsetX;
        layoutParams.y = y - touchOffsetY;
        layoutParams.width = (int) (scale * bitmap.getWidth());
        layoutParams.height = (int) (scale * bitmap.getHeight());
        // The floating view takes neither focus nor touches, so move and up events keep reaching
        // the grid underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;

        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(imageView, layoutParams);
        dragView = imageView;
    }

    //手指松开删除dragview
    private void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height this large lets the grid measure the full height of all its rows
        // instead of limiting itself to the offered space.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private void clearDragging() {
        ColumnDragAdapter columnDragAdapter = (ColumnDragAdapter) getAdapter();
        // The adapter's drag flag is cleared when a drag begins; onDrop sets it again on
        // release.
        columnDragAdapter.setDragInProgress(false);
    }

    public Animation createTranslateAnimation(float dx, float dy) {

        // Distances are in multiples of the cell's own size, so dx 1.2 moves it 1.2 widths.
        // fillAfter keeps the cell there until the adapter data is moved.
        TranslateAnimation tranAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, dx,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, dy);
        tranAnim.setFillAfter(true);
        tranAnim.setDuration(300);
        return tranAnim;
    }

    public void reorderItems(int x, int y) {
        int adjacentPoint = pointToPosition(x, y);

        //判断不能移动固定item
        if (adjacentPoint > fixedCount - 1) {
            if (adjacentPoint == INVALID_POSITION || adjacentPoint == dragPosition) {
                return;
            }
            hoverPosition = adjacentPoint;
            if (dragPosition != originPosition) {
                // From here on dragPosition equals originPosition.
                dragPosition = originPosition;
            }
            int offSet;

            if (dragPosition != originPosition && dragPosition == hoverPosition) {
                offSet = 0;
            } else {
                // Dragging from 5 to 8 gives an offset of 3, so the cells at 6, 7 and 8 shift back
                // by one slot; from 8 to 5 it gives -3.
                offSet = hoverPosition - dragPosition;
            }
            if (offSet == 0) {
                return;
            }
            int columns = Math.abs(offSet);
            if (adjacentPoint != dragPosition) {
                //当拖动时 隐藏拖动的item
                ViewGroup dragInfo = (ViewGroup) getChildAt(dragPosition);
                dragInfo.setVisibility(View.INVISIBLE);

                //相对自身宽高的位移比例（含间距）
                float X_value = ((float) spacingX / (float) itemWidth) + 1;

                float Y_value = ((float) spacingY / (float) itemHeight) + 1;
                Log.d("x_vlaue", "x_vlaue = " + X_value);
                for (int i = 0; i < columns; i++) {
                    View view = null;
                    float startX = 0, startY = 0;
                    if (offSet > 0) {
                        animPosition = dragPosition + i + 1;

                        // Forward example from 5 to 8: cells 6 and 7 are in the same row and move
                        // one slot left. Cell 8 starts a new row, so it moves three slots right
                        // and one row up into column 3 of row 1.
                        if ((dragPosition / columnCountDefault) == (animPosition / columnCountDefault)) {
                            startX = -X_value;
                            startY = 0;
                        } else if (animPosition % 4 == 0) {
                            startX = 3 * X_value;
                            startY = -Y_value;
                        } else {
                            startX = -X_value;
                            startY = 0;
                        }
                    } else {
                        animPosition = dragPosition - i - 1;
                        // Backward example from 8 to 5: cell 7 ends a row, so it moves three slots
                        // left and one row down into column 0 of row 2. Cells 6 and 5 move one
                        // slot right.
                        if ((dragPosition / columnCountDefault) != (animPosition / columnCountDefault) && (animPosition + 1) % 4 == 0) {
                            startX = -3 * X_value;
                            startY = Y_value;
                        } else {
                            startX = X_value;
                            startY = 0;
                        }


                    }

                    view = getChildAt(animPosition);

                    ViewGroup move = (ViewGroup) view;

                    //动画
                    Animation animation = createTranslateAnimation(startX, startY);
                    move.startAnimation(animation);

                    // Only the hovered cell's animation is tagged, so the commit happens once per
                    // reorder.
                    if (animPosition == hoverPosition) {
                        animationTag = animation.toString();
                    }

                    animation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                            animating = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Moves the item in the adapter, makes the hover position the new
                            // origin for the next reorder, and lets moves reorder again.
                            if (animation.toString().equalsIgnoreCase(animationTag)) {
                                ColumnDragAdapter columnDragAdapter = (ColumnDragAdapter) getAdapter();
                                columnDragAdapter.moveItem(originPosition, hoverPosition);
                                originPosition = hoverPosition;
                                dragPosition = hoverPosition;
                                animating = false;
                            }
                        }

                    });
                }
            }
        }
    }
};
