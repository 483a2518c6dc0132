/*
 * Link span for the policy texts. It paints its text with the cl_00C693 colour and skips
 * ClickableSpan's default underline because super is not called. onClick is empty, so callers
 * override it.
 */
package duia.duiaapp.login.core.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.helper.AppContextHolder;

import duia.duiaapp.login.R;

public class TextPastClick extends ClickableSpan {
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_00C693));
    }

    @Override
    public void onClick(@NonNull View widget) {

    }
}
