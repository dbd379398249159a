package app.text;

import D0.h_2;

import android.text.style.ClickableSpan;
import android.view.View;

final class ActionClickableSpan extends ClickableSpan {
    private final h_2 action;

    public ActionClickableSpan(h_2 action) {
        this.action = action;
    }

    @Override
    public void onClick(View widget) {
        action.a();
    }
}
