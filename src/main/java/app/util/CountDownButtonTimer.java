/*
 * Runs a countdown on a button used to request a verification code again. While it ticks the
 * button cannot be clicked and shows the remaining seconds, with the first two characters tinted
 * baseColor. When it finishes the button becomes clickable again and shows a retry label.
 */
package app.util;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.velvitor.android.R;
import com.velvitor.android.ui.base.BaseApplication;

/**
 * 倒计时的Button
 */
public class CountDownButtonTimer extends CountDownTimer {

    public Button button;

    public CountDownButtonTimer(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onFinish() {
        button.setText("重新获取验证码");
        button.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division truncates, so 59999 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒");
        SpannableString spannableString = new SpannableString(button.getText().toString());   //获取按钮上的文字
        // The span covers characters 0 to 2, so in 59秒 both digits are tinted, and in 9秒 the whole
        // text is tinted.
        spannableString.setSpan(new ForegroundColorSpan(BaseApplication.getInstance().getResources().getColor(R.color.baseColor)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        button.setText(spannableString);
    }
}
