/*
 * An edit text that runs a hook after each cut, copy or paste from the text context menu. The
 * paste hook is the only one with code: it takes the clipboard text, decodes HTML entities, writes
 * the decoded text back to the clipboard, puts it into the field and moves the cursor.
 */
package com.britetix.liepinbusiness.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.britetix.liepinbusiness.utils.HtmlUtil;

public class MyEditText extends AppCompatEditText implements MenuItem.OnMenuItemClickListener {
    private final Context mContext;

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MyEditText(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Menu items sent here take the same path as the built-in text menu, so the hooks below
        // run for them too.
        return onTextContextMenuItem(item.getItemId());
    }

    /**
     * 自定义编辑菜单
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        // The default action runs first, and its result is what gets returned; the hooks only add
        // behavior after it.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.cut:
                onTextCut();
                break;
            case android.R.id.paste:
                onTextPaste();
                break;
            case android.R.id.copy:
                onTextCopy();
                break;
            default:
                break;
        }
        return consumed;
    }

    /**
     * 控制文字改变
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

    }

    /**
     * Empty, so cut keeps only its default behavior.
     */
    public void onTextCut() {

    }

    public void onTextCopy() {//自定义复制事件

    }

    //自定义粘贴事件
    public void onTextPaste() {
        // Runs after the default paste; setText then replaces the whole field with the decoded
        // clipboard text instead of inserting it at the cursor.
        ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE); //获取系统剪贴板
        if (clip != null && clip.getText() != null) {
            String pasteContent = HtmlUtil.htmlDecode(clip.getText().toString());
            if (!TextUtils.isEmpty(pasteContent)) {
                clip.setText(pasteContent);
                this.setText(pasteContent);
                clip.setText(pasteContent);
                // The cursor goes to position 2000 when the decoded text is longer than 2000
                // characters, otherwise to its end; for example, 2500 characters puts it at 2000
                // and 12 characters puts it at 12.
                if (pasteContent.length() > 2000) {
                    setSelection(2000);
                } else {
                    setSelection(pasteContent.length());
                }

            }
        }
    }

}
