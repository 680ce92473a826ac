/*
 * Base for popups that inflate a layout, let subclasses bind views and listeners, then wrap the
 * layout in a focusable PopupWindow. The nested Gravity packs one horizontal and one vertical
 * placement into a bit mask and turns it into drop-down offsets from an anchor, which
 * showAtGravity then applies.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopup {

    public Context context;

    public View contentView;
    /**
     * Null while bindViews and setupListeners run; it is assigned right after them.
     */
    public PopupWindow popupWindow;

    public static class Gravity {

        /**
         * Horizontal flags sit on the even bits 0 to 8 (together 0x155) and vertical flags on the
         * odd bits 1 to 9 (together 0x2aa), so one of each can share the same flags value.
         */
        public final static int HORIZONTAL_START  = 0x01;
        public final static int VERTICAL_TOP      = 0x02;
        public final static int HORIZONTAL_END    = 0x04;
        public final static int VERTICAL_BOTTOM   = 0x08;
        public final static int HORIZONTAL_LEFT   = 0x10;
        public final static int VERTICAL_ABOVE    = 0x20;
        public final static int HORIZONTAL_RIGHT  = 0x40;
        public final static int VERTICAL_BELOW    = 0x80;
        public final static int HORIZONTAL_CENTER = 0x100;
        public final static int VERTICAL_CENTER   = 0x200;

        public int flags;

        public Gravity(int flags) {
            this.flags = flags;
        }

        public boolean hasFlag(int flag) {
            return (flag & flags) > 0;
        }

        public int getFlags() {
            return flags;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }

        public void setHorizontal(int horizontal) {
            // Keeps only the vertical bits before adding the new value, e.g. flags 0x81 (START and
            // BELOW) with setHorizontal(0x100) becomes 0x180.
            flags &= 0x2aa;
            flags |= horizontal;
        }

        public void setVertical(int vertical) {
            // Keeps only the horizontal bits, e.g. 0x180 with setVertical(0x20) becomes 0x120.
            flags &= 0x155;
            flags |= vertical;
        }

        public int getHorizontal() {
            // Steps through 1, 4, 16, 64 and 256 and returns the lowest horizontal bit that is
            // set; with none set it falls back to HORIZONTAL_START.
            for (int i = HORIZONTAL_START; i <= HORIZONTAL_CENTER; i <<= 2) {
                if (hasFlag(i)) {
                    return i;
                }
            }
            return HORIZONTAL_START;
        }

        public int getVertical() {
            // Steps through 2, 8, 32, 128 and 512; with no vertical bit set, the result is below
            // the anchor.
            for (int i = VERTICAL_TOP; i <= VERTICAL_CENTER; i <<= 2) {
                if (hasFlag(i)) {
                    return i;
                }
            }
            return VERTICAL_BELOW;
        }

        /**
         * Offsets are relative to showAsDropDown's origin, the anchor's bottom-left corner. With
         * an anchor of 200x50, a popup of 100x80 and CENTER on both axes, x=(200-100)/2=50 and
         * y=(-80-50)/2=-65, which centres the popup over the anchor.
         */
        public int[] calculateOffset(View anchorView, PopupWindow popupWindow) {
            int xOff = 0;       // x偏移值
            int yOff = 0;       // y偏移值
            int anchorWidth = anchorView.getWidth();
            int anchorHeight = anchorView.getHeight();
            int offW = popupWindow.getWidth();
            int offH = popupWindow.getHeight();
            View contentView = popupWindow.getContentView();
            // A window size of zero or less, such as MATCH_PARENT or WRAP_CONTENT, is replaced by
            // the content view's laid-out size, which is 0 before layout.
            if (offW <= 0) {
                offW = contentView.getWidth();
            }
            if (offH <= 0) {
                offH = contentView.getHeight();
            }
            switch (getHorizontal()) {
                case HORIZONTAL_START:  // 左起点对齐
                    xOff = 0;
                    break;
                case HORIZONTAL_END:  // 右边缘对齐
                    xOff = anchorWidth - offW;
                    break;
                case HORIZONTAL_LEFT:  // 应用左面
                    xOff = -offW;
                    break;
                case HORIZONTAL_RIGHT:  // 应用右面
                    xOff = anchorWidth;
                    break;
                case HORIZONTAL_CENTER:  // 应用中心
                    xOff = (anchorWidth - offW) / 2;
                    break;
            }
            switch (getVertical()) {
                case VERTICAL_TOP:  // 上面起点
                    yOff = -anchorHeight;
                    break;
                case VERTICAL_BOTTOM:  // 下面起点
                    yOff = -offH;
                    break;
                case VERTICAL_ABOVE:  // 应用上面
                    yOff = -anchorHeight - offH;
                    break;
                case VERTICAL_BELOW:  // 应用下面
                    yOff = 0;
                    break;
                case VERTICAL_CENTER:  // 应用中心
                    yOff = (-offH - anchorHeight) / 2;
                    break;
                default:
                    yOff = 0;       // 默认为应用下面
                    break;
            }
            return new int[]{xOff, yOff};
        }
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public abstract void bindViews();

    public abstract void setupListeners();

    public void configureWindow() {
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setTouchable(true);
    }

    /**
     * The layout is inflated first so that bindViews and setupListeners can find child views;
     * these calls run before any subclass field initializers. The final true makes the window
     * focusable.
     */
    public BasePopup(Context context, int layoutId, int width, int height) {
        this.context = context;
        this.contentView = LayoutInflater.from(this.context).inflate(layoutId, null, false);
        bindViews();
        setupListeners();
        this.popupWindow = new PopupWindow(this.contentView, width, height, true);
        configureWindow();
    }

    public void showAsDropDown(View anchorView, int xOff, int yOff) {
        this.popupWindow.showAsDropDown(anchorView, xOff, yOff);
    }

    public void showAtLocation(View root, int gravity, int offX, int offY) {
        this.popupWindow.showAtLocation(root, gravity, offX, offY);
    }

    /**
     * Caller offsets are added to the computed ones, e.g. computed (50, -65) with xOff 0 and yOff
     * 10 shows at (50, -55).
     */
    public void showAtGravity(View anchorView, Gravity gravity, int xOff, int yOff) {
        int[] offset = gravity.calculateOffset(anchorView, popupWindow);
        this.popupWindow.showAsDropDown(anchorView, offset[0] + xOff, offset[1] + yOff);
    }
}
