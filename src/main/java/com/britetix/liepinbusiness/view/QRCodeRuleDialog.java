/*
 * A transparent dialog that explains a share reward rule. The rule sentence is filled in from two
 * amounts, and the dialog is closed only through the close icon, since touching outside is
 * disabled.
 */
package com.britetix.liepinbusiness.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetix.liepinbusiness.R;

/**
 * 二维码规则说明弹出框
 */
public class QRCodeRuleDialog extends Dialog {
    private Context context;
    private ImageView iv_close;
    private TextView tv_rule;

    public QRCodeRuleDialog(Context context) {
        super(context, R.style.loading_dialog_transparent);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_qrcode_share_rule_layout, null);
        tv_rule = view.findViewById(R.id.tv_rule);
        iv_close = view.findViewById(R.id.iv_close);
        setContentView(view);
        setCanceledOnTouchOutside(false);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * The amounts are inserted as given, with no formatting. For example, setRule("5", "10") says
     * the new user gets 10 yuan and the person who shared gets 5. tv_rule is found in the
     * constructor, so this can be called any time after construction.
     */
    public void setRule(String shareAmount, String newUserAmount) {
        tv_rule.setText("新用户的手机下载安装好示例APP后，通过APP扫分享人二维码完成注册，则该新用户获得" + newUserAmount + "元现金，" + "其分享人获得" + shareAmount + "元现金。");
    }

}
