// Stands in for android.support.v4.widget.SwipeRefreshLayout (not in support-v4 r7): a layout around one
// scrollable child; pulling down when the child is at its top asks the listener to refresh, and a thin bar
// in the scheme colours shows while refreshing.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private int[] colors = {0xFF33B5E5};
    private final Paint paint = new Paint();
    private float downY;
    private final float pullDistance;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        pullDistance = 64 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setColorSchemeResources(int... colorResIds) {
        colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = getResources().getColor(colorResIds[i]);
        }
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    private boolean childAtTop() {
        return getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // 子控件已在顶部时接管下拉
        return !refreshing && childAtTop() && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Refresh starts only once the finger lifts at least 64 dp below where it went down, and
        // nothing on screen follows the drag. Android's SwipeRefreshLayout instead moves its
        // indicator or content with the finger while pulling.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && ev.getY() - downY >= pullDistance) {
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh();
            }
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing && colors.length > 0) {
            paint.setColor(colors[(int) (getDrawingTime() / 250 % colors.length)]);
            canvas.drawRect(0, 0, getWidth(), 4 * getResources().getDisplayMetrics().density, paint);
            postInvalidateOnAnimation();
        }
    }
}
