/*
 * Collects and submits company verification details for the signed-in user. initData seeds the
 * form from a CompanyInfoBean passed in the intent. When none is passed, it fills the form from a
 * GET_USER_INFO request plus optional licence recognition JSON, and either path ends by requesting
 * the company type and size option lists. Text fields are edited in EditInfoActivity and come back
 * through the EventBus handler editInfoResult, while type and size use an OptionPicker over the
 * fetched names. The licence image is uploaded on its own, and only the server path it returns is
 * sent with the final POST_COM_AUTHENTICATION request, whose success closes the recognition
 * screen, posts a refresh event and finishes this one.
 */
package com.britetix.liepinbusiness.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.BusinessLicenseBean;
import com.britetix.liepinbusiness.bean.ComSelectBean;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.bean.UserInfoBean;
import com.britetix.liepinbusiness.common.ActivityManager;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.EditInfoEvent;
import com.britetix.liepinbusiness.event.RefreshUserInfoEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.PickerSetUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.CustomImageSelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the PostView for its own PostPresenter: each request started through the presenter comes
 * back through success or failed, and success tells the three request kinds apart by comparing
 * response.getUrl() with the Constants URLs.
 */
public class ComAuthenticationActivity extends BaseActivity implements View.OnClickListener, PostView
{
    Button btn_commit;
    private LinearLayout ll_more;
    TextView tv_com_full_name;
    TextView tv_com_short_name;
    TextView tv_com_legal_person;
    TextView tv_com_code;
    TextView tv_com_contact_name;
    TextView tv_com_contact_phone;
    TextView tv_com_type;
    TextView tv_com_people;
    TextView tv_com_phone;
    TextView tv_com_address;
    RelativeLayout rl_com_business_license;
    ImageView iv_upload_img;
    private PostPresenter presenter;
    /**
     * Holds a server-side path, never a local file: it is set from the company record in
     * setComInfo or from getHeadimg after a successful upload, and checkInfo and submitInfo both
     * read it.
     */
    private String businessLicenseImg;//营业执照图片的路径
    /**
     * Server option entries for company size, keeping both id and name; submitInfo maps the
     * displayed name back to its id through this list.
     */
    private List<ComSelectBean.DataBean.CompanyNumBean> company_num = new ArrayList<>();
    /**
     * Display names copied from company_num in order, skipping empty names; the picker shows
     * these, and a non-empty list is what onClick treats as the options being loaded.
     */
    private List<String> companyNum = new ArrayList<>();
    /**
     * Server option entries for company type, used the same way as company_num but sent as "type".
     */
    private List<ComSelectBean.DataBean.CompanyTypeBean> company_type = new ArrayList<>();
    private List<String> companyType = new ArrayList<>();
    /**
     * Credit code kept apart from tv_com_code's text; checkInfo validates and submitInfo sends
     * this field, so every write to the code view must also set it, as initData, setComInfo and
     * editInfoResult do.
     */
    private String comCode;//公司编号
    /**
     * Local path of a licence image handed in by the intent; initData uploads it at once when
     * non-empty.
     */
    private String comImg;//营业执照图片路径
    /**
     * Verification status from the company record; it stays null until setComInfo runs, so a
     * company with no record is editable, and the value "1" makes every branch of onClick refuse
     * changes.
     */
    private String stat;//认证状态 1→已通过


    @Override
    public int getLayout()
    {
        return R.layout.activity_com_authentication;
    }

    @Override
    public void initView()
    {
        // The indicator is dismissed only in the network callbacks; on the record path the
        // option-list response dismisses it, on the other path the user-info response does.
        showLoading();

        //设置提交
        getTv_more().setText("提交");
        getTv_more().setTextColor(getResources().getColor(R.color.application_theme_blue));

        ll_more = getLl_more();

        // initData and all later handlers issue their requests through this presenter, which
        // reports back to this activity as the PostView.
        presenter = new PostPresenter(this);
        setTvTitle("公司认证");
    }

    /**
     * Picks the seeding path by the "data" extra: with a record, it fills the form locally and
     * only fetches option lists; without one, it requests user info, whose handler fetches the
     * option lists, and meanwhile prefills from recognition JSON.
     */
    @Override
    public void initData()
    {
        Intent intent = getIntent();

        //判断:公司是否已经认证成功
        UserInfoBean.DataBean.CompanyInfoBean dataBean = (UserInfoBean.DataBean.CompanyInfoBean) intent.getSerializableExtra("data");

        // Recognition JSON parsed into BusinessLicenseBean below; it is read only when no company
        // record was passed in.
        String licenseData = intent.getStringExtra("licenseData");

        comImg = intent.getStringExtra("comImg");

        if (dataBean != null)
        {
            //公司认证过
            setComInfo(dataBean);
            // With a record passed in, no user-info request is made, so the option lists are
            // fetched directly from here.
            getComSelects();
        } else
        {
            //公司没有认证过
            getComInfo();

            //解析营业执照详情
            if (!TextUtils.isEmpty(licenseData))
            {
                // The catch covers both malformed JSON and a recognized field whose getter returns
                // null, because the chained getWords() call then throws; the form is just left
                // unfilled.
                try
                {
                    BusinessLicenseBean businessLicenseBean = new Gson().fromJson(licenseData, BusinessLicenseBean.class);

                    if (businessLicenseBean != null)
                    {
                        BusinessLicenseBean.WordsResultBean words_result = businessLicenseBean.getWords_result();
                        if (words_result != null)
                        {
                            //单位名称
                            String 单位名称 = words_result.get单位名称().getWords();

                            //法人
                            String 法人 = words_result.get法人().getWords();

                            //社会信用代码
                            String 社会信用代码 = words_result.get社会信用代码().getWords();

                            // Only non-empty recognized values are written, so a field the
                            // recognizer missed keeps whatever the view already shows.
                            if (!TextUtils.isEmpty(单位名称))
                            {
                                tv_com_full_name.setText(单位名称);
                            }

                            if (!TextUtils.isEmpty(法人))
                            {
                                tv_com_legal_person.setText(法人);
                            }

                            if (!TextUtils.isEmpty(社会信用代码))
                            {
                                tv_com_code.setText(社会信用代码);
                                // The code is copied to comCode too, since validation and
                                // submission read that field rather than the view.
                                comCode = 社会信用代码;
                            }
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        //上传营业执照
        if (!TextUtils.isEmpty(comImg))
        {
            uploadBusinessLicenseImg(comImg);
        }
    }

    /**
     * Copies a server company record into every view and into comCode, businessLicenseImg and
     * stat; after this, those fields, not the record, drive locking, validation and submission.
     */
    private void setComInfo(UserInfoBean.DataBean.CompanyInfoBean companyInfoBean)
    {
        //公司全称
        String company = companyInfoBean.getCompany();

        //公司简称
        String title = companyInfoBean.getTitle();

        //法人姓名
        String person = companyInfoBean.getPerson();

        //社会信用代码
        String code = companyInfoBean.getCode();

        //联系人姓名
        String persons = companyInfoBean.getPersons();

        //公司性质名称
        String typeName = companyInfoBean.getTypeName();

        //公司人数名称
        String numName = companyInfoBean.getNumName();

        //公司电话
        String call = companyInfoBean.getCall();

        //公司地址
        String address = companyInfoBean.getAddress();

        //营业执照图片路径
        businessLicenseImg = companyInfoBean.getImg();

        // Read by every onClick branch; the value "1" blocks editing for the rest of this screen's
        // life.
        stat = companyInfoBean.getStat();

        KLog.e("stat--" + stat);

        comCode = code;

        tv_com_full_name.setText(company);
        tv_com_short_name.setText(title);
        tv_com_legal_person.setText(person);
        tv_com_code.setText(code);
        tv_com_contact_name.setText(persons);
        tv_com_phone.setText(call);
        tv_com_type.setText(typeName);
        tv_com_people.setText(numName);

        // The contact phone view shows the registered UserInfo.phone, not a value from the record,
        // and keeps its current text when that is empty.
        if (!TextUtils.isEmpty(UserInfo.phone))
        {
            tv_com_contact_phone.setText(UserInfo.phone);//应该显示注册手机号
        }
        tv_com_address.setText(address);

        // The stored path is relative, so the file host is prefixed before Glide loads it; the
        // upload callback uses the same prefix.
        Glide.with(this).load("http://files.example" + businessLicenseImg).into(iv_upload_img);
    }

    /**
     * Asks for the user's profile with the three identity values; the GET_USER_INFO branch of
     * success fills the form when company info exists and then requests the option lists.
     */
    private void getComInfo()
    {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);

        presenter.doNetworkTask(Constants.GET_USER_INFO, map);
    }

    /**
     * Needs only the access token; the GET_COM_TYPE_SELECTS branch of success fills company_num,
     * company_type and the two name lists from the reply.
     */
    private void getComSelects()
    {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());

        presenter.doNetworkTask(Constants.GET_COM_TYPE_SELECTS, map);
    }

    /**
     * Every field view plus both submit controls go to onClick, which switches on the view id to
     * decide what to open.
     */
    @Override
    public void setListener()
    {
        tv_com_full_name.setOnClickListener(this);

        tv_com_short_name.setOnClickListener(this);

        tv_com_legal_person.setOnClickListener(this);

        tv_com_code.setOnClickListener(this);

        tv_com_contact_name.setOnClickListener(this);

        tv_com_contact_phone.setOnClickListener(this);

        tv_com_type.setOnClickListener(this);

        tv_com_people.setOnClickListener(this);

        tv_com_phone.setOnClickListener(this);

        tv_com_address.setOnClickListener(this);

        iv_upload_img.setOnClickListener(this);

        //提交
        btn_commit.setOnClickListener(this);

        //提交
        ll_more.setOnClickListener(this);
    }

    /**
     * Each branch first returns early with the locked toast when stat is "1". Text fields open
     * EditInfoActivity with a "from" key that editInfoResult later matches to choose the view to
     * update.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_com_full_name://公司全称
                if ("1".equals(stat))
                {
                    showToast("已通过认证，无法进行修改");
                    return;
                }

                goToEditInfo(getResources().getString(R.string.com_full_name_hint), tv_com_full_name.getText().toString().trim(), "fullName");
                break;

            case R.id.tv_com_short_name://公司简称
                if ("1".equals(stat))
                {
                    showToast("已通过认证，无法进行修改");
                    return;
                }

                goToEditInfo(getResources().getString(R.string.com_short_name_hint), tv_com_short_name.getText().toString().trim(), "shortName");
                break;

            case R.id.tv_com_legal_person://法人
                if ("1".equals(stat))
                {
                    showToast("已通过认证，无法进行修改");
                    return;
                }

                goToEditInfo(getResources().getString(R.string.com_legal_person_hint), tv_com_legal_person.getText().toString().trim(), "legalPerson");
                break;

            case R.id.tv_com_code://公司编号
                if ("1".equals(stat))
                {
                    showToast("已通过认证，无法进行修改");
                    return;
                }

                // Passes comCode rather than the view text, so the editor opens with exactly the
                // value that will be validated and submitted.
                goToEditInfo(getResources().getString(R.string.com_num_hint), comCode, "comNum");
                break;

            case R.id.tv_com_contact_name://授权联系人
                if ("1".equals(stat))
                {
                    showToast("已通过认证，无法进行修改");
                    return;
                }

                goToEditInfo(getResources().getString(R.string.com_contact_name_hint), tv_com_contact_name.getText().toString().trim(), "comContactName");
                break;

            case R.id.tv_com_contact_phone://联系人手机号
                if ("1".equals(stat))
                {
                    showToast("已通过认证，无法进行修改");
                    return;
                }

                // Even for an unverified company this branch only shows a toast and never opens
                // the editor; the view keeps the registered number.
                showToast("联系人手机号无法进行修改");
                break;

            case R.id.tv_com_type://公司性质
                if ("1".equals(stat))
                {
                    showToast("已通过认证，无法进行修改");
                    return;
                }

                //公司类型
                if (companyType != null && companyType.size() > 0)
                {
                    String[] typeArray = new String[companyType.size()];

                    companyType.toArray(typeArray);

                    OptionPicker optionPicker = new OptionPicker(this, typeArray);

                    // PickerSetUtils receives the picker, this activity and the current view text
                    // before the picker is shown.
                    PickerSetUtils.setPicker(optionPicker, this, tv_com_type.getText().toString().trim());

                    optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener()
                    {
                        @Override
                        public void onOptionPicked(int index, String item)
                        {
                            // Only the display name is stored; submitInfo later finds the id by
                            // matching this text against company_type.
                            tv_com_type.setText(item);
                        }
                    });

                    optionPicker.show();
                } else
                {
                    showToast("数据加载中...");
                }
                break;

            case R.id.tv_com_people://公司人数
                if ("1".equals(stat))
                {
                    showToast("已通过认证，无法进行修改");
                    return;
                }

                if (companyNum != null && companyNum.size() > 0)
                {
                    String[] numArray = new String[companyNum.size()];

                    companyNum.toArray(numArray);

                    OptionPicker optionPicker = new OptionPicker(this, numArray);

                    PickerSetUtils.setPicker(optionPicker, this, tv_com_people.getText().toString().trim());

                    optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener()
                    {
                        @Override
                        public void onOptionPicked(int index, String item)
                        {
                            // Stores the size name only; submitInfo turns it into the "num" id
                            // through company_num.
                            tv_com_people.setText(item);
                        }
                    });

                    optionPicker.show();
                } else
                {
                    showToast("数据加载中...");
                }
                break;

            case R.id.tv_com_phone://公司固话
                if ("1".equals(stat))
                {
                    showToast("已通过认证，无法进行修改");
                    return;
                }

                goToEditInfo(getResources().getString(R.string.com_phone_hint), tv_com_phone.getText().toString().trim(), "comPhone");
                break;

            case R.id.tv_com_address://公司地址
                if ("1".equals(stat))
                {
                    showToast("已通过认证，无法进行修改");
                    return;
                }

                goToEditInfo(getResources().getString(R.string.com_address_hint), tv_com_address.getText().toString().trim(), "comAddress");
                break;

            case R.id.iv_upload_img://营业执照
                if ("1".equals(stat))
                {
                    showToast("已通过认证，无法进行修改");
                    return;
                }

                // Storage permission is checked at run time only from API 23 on; older versions
                // open the image dialog directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    for (int i = 0; i < permissions.length; i++)
                    {
                        int checkPermission = checkSelfPermission(permissions[i]);
                        if (checkPermission != PackageManager.PERMISSION_GRANTED)
                        {//没有得到权限，就需要请求权限
                            // 动态请求存储权限
                            requestPermissions(permissions, 101);
                            // Returns without opening the dialog; takeImg runs here only when the
                            // permission is already granted.
                            return;
                        }

                        // With one permission in the array, the loop opens the dialog at most
                        // once.
                        takeImg();
                    }
                } else
                {
                    takeImg();
                }
                break;

            // btn_commit falls through to the ll_more case, so the bottom button and the title-bar
            // text share one submit path.
            case R.id.btn_commit:

            case R.id.ll_more:
                if ("1".equals(stat))
                {
                    showToast("已通过认证，无法进行修改");
                    return;
                }

                // checkInfo toasts the first failing field and returns false, so nothing is sent
                // unless every check passes.
                if (checkInfo())
                {
                    //提交信息
                    submitInfo();
                }
                break;
        }

    }

    /**
     * Both dialog choices end in PictureSelector with CHOOSE_REQUEST, so onActivityResult handles
     * camera and gallery results alike.
     */
    private void takeImg()
    {
        final CustomImageSelectDialog customImageSelectDialog = new CustomImageSelectDialog(ComAuthenticationActivity.this);

        customImageSelectDialog.setOnOkListener(new CustomImageSelectDialog.OnOkListener()
        {
            @Override
            public void onTake()
            {
                //拍照
                takePhoto();
            }

            @Override
            public void onPick()
            {
                //选择图片
                pickPhoto();
            }
        });

        // Skips showing when the activity is finishing, so the dialog is never attached to a
        // window that is going away.
        if (!ComAuthenticationActivity.this.isFinishing())
        {
            customImageSelectDialog.show();
        }
    }

    /**
     * Checks in a fixed order: full name 6 to 100 chars, legal person 2 to 15, comCode 15 or 18,
     * short name 2 to 20, contact name 2 to 15, then non-empty contact phone, type, size,
     * landline, address and businessLicenseImg. Lengths count chars after trim, so a full name of
     * "ABCDE" has length 5 and fails the minimum.
     */
    private boolean checkInfo()
    {
        //公司全称
        String fullName = tv_com_full_name.getText().toString().trim();

        //公司简称
        String shortName = tv_com_short_name.getText().toString().trim();

        //法人
        String legalPerson = tv_com_legal_person.getText().toString().trim();

        //联系人姓名
        String contactName = tv_com_contact_name.getText().toString().trim();

        //联系人手机号
        String contactPhone = tv_com_contact_phone.getText().toString().trim();

        //公司性质
        String type = tv_com_type.getText().toString().trim();

        //公司人数
        String people = tv_com_people.getText().toString().trim();

        //公司固话
        String phone = tv_com_phone.getText().toString().trim();

        //公司地址
        String address = tv_com_address.getText().toString().trim();

        if (TextUtils.isEmpty(fullName))
        {
            showToast("请填写公司全称");
            return false;
        }
        if (!TextUtils.isEmpty(fullName) && fullName.length() > 100)
        {
            showToast("公司全称超过字数限制了");
            return false;
        }
        if (!TextUtils.isEmpty(fullName) && fullName.length() < 6)
        {
            showToast("公司全称不能低于六个字");
            return false;
        }

        if (TextUtils.isEmpty(legalPerson))
        {
            showToast("请填写法人名字");
            return false;
        }
        if (!TextUtils.isEmpty(legalPerson) && legalPerson.length() > 15)
        {
            showToast("法人名字超过字数显示了");
            return false;
        }
        if (!TextUtils.isEmpty(legalPerson) && legalPerson.length() < 2)
        {
            showToast("法人名字不能低于两个字");
            return false;
        }

        if (TextUtils.isEmpty(comCode))
        {
            showToast("请填写公司统一编号");
            return false;
        }
        // Only the length is checked: an 18-char code passes, and so does a 15-char one, while a
        // 17-char code gets the format toast.
        if (!TextUtils.isEmpty(comCode) && (comCode.length() != 18 && comCode.length() != 15))
        {
            showToast("公司统一编号格式不正确");
            return false;
        }

        if (TextUtils.isEmpty(shortName))
        {
            showToast("请填写公司简称");
            return false;
        }
        if (!TextUtils.isEmpty(shortName) && shortName.length() > 20)
        {
            showToast("公司简称超过字数限制了");
            return false;
        }
        if (!TextUtils.isEmpty(shortName) && shortName.length() < 2)
        {
            showToast("公司简称不能低于两个字");
            return false;
        }

        if (TextUtils.isEmpty(contactName))
        {
            showToast("请填写授权联系人");
            return false;
        }
        if (!TextUtils.isEmpty(contactName) && contactName.length() > 15)
        {
            showToast("授权联系人超过字数显示了");
            return false;
        }
        if (!TextUtils.isEmpty(contactName) && contactName.length() < 2)
        {
            showToast("授权联系人不能低于两个字");
            return false;
        }

        if (TextUtils.isEmpty(contactPhone))
        {
            showToast("请填写授权联系人手机号");
            return false;
        }
        if (TextUtils.isEmpty(contactPhone) && contactPhone.length() != 11)
        {
            showToast("手机号编号格式不正确");
            return false;
        }

        if (TextUtils.isEmpty(type))
        {
            showToast("请选择公司性质");
            return false;
        }

        if (TextUtils.isEmpty(people))
        {
            showToast("请选择公司人数");
            return false;
        }

        if (TextUtils.isEmpty(phone))
        {
            showToast("请填写公司电话");
            return false;
        }

        if (TextUtils.isEmpty(address))
        {
            showToast("请填写公司地址");
            return false;
        }

        // The image is checked by its server path, so a picked image whose upload has not yet
        // succeeded fails here.
        if (TextUtils.isEmpty(businessLicenseImg))
        {
            showToast("请上传公司营业执照");
            return false;
        }


        return true;
    }

    /**
     * Request code CHOOSE_REQUEST must match the check in onActivityResult. compress(true) matters
     * because the result handler uploads getCompressPath.
     */
    private void pickPhoto()
    {
        // 进入相册
        PictureSelector.create(ComAuthenticationActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)//单选
                .previewImage(true)//是否可预览图片 true or false
                .isCamera(true)//是否显示拍照按钮 true or false
                .imageFormat(".png")//保存的图片格式
                .isZoomAnim(true)//图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)// 是否压缩 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .compressSavePath("/sdcard/Pictures/")//压缩图片保存地址
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Opens the camera with the same builder settings and request code as pickPhoto, so the one
     * result handler serves both and uploads the compressed file.
     */
    private void takePhoto()
    {
        // 打开相机
        PictureSelector.create(ComAuthenticationActivity.this)
                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)//单选
                .previewImage(true)//是否可预览图片 true or false
                .isCamera(true)//是否显示拍照按钮 true or false
                .imageFormat(".png")//保存的图片格式
                .isZoomAnim(true)//图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .compress(true)// 是否压缩 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .compressSavePath("/sdcard/Pictures/")//压缩图片保存地址
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Builds the POST_COM_AUTHENTICATION form from the views plus comCode, businessLicenseImg and
     * the UserInfo tokens, and turns the displayed type and size names back into server ids.
     */
    private void submitInfo()
    {
        showLoading();

        Map<String, Object> map = new HashMap<>();

        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);

        //公司全称
        String fullName = tv_com_full_name.getText().toString().trim();

        //公司简称
        String shortName = tv_com_short_name.getText().toString().trim();

        //法人
        String legalPerson = tv_com_legal_person.getText().toString().trim();

        //社会信用代码
        String code = comCode;

        //联系人姓名
        String contactName = tv_com_contact_name.getText().toString().trim();

        //联系人手机号
        String contactPhone = tv_com_contact_phone.getText().toString().trim();

        //公司固话
        String phone = tv_com_phone.getText().toString().trim();

        //公司地址
        String address = tv_com_address.getText().toString().trim();

        //公司全称
        map.put("company", fullName);

        //公司简称
        map.put("title", shortName);

        //法人
        map.put("person", legalPerson);

        //社会信用代码
        map.put("code", code);

        //联系人姓名
        map.put("persons", contactName);

        //联系人电话
        map.put("phone", contactPhone);

        //公司固话
        map.put("call", phone);

        //公司地址
        map.put("address", address);

        //服务器返回的营业执照图片路径
        if (!TextUtils.isEmpty(businessLicenseImg))
        {
            map.put("img", businessLicenseImg);
        } else
        {
            // Without an image path, a toast is shown and the map is sent without "img"; checkInfo
            // rejects this case before submitInfo is reached from onClick.
            Toast.makeText(ComAuthenticationActivity.this, "营业执照上传失败，请重新上传营业执照", Toast.LENGTH_SHORT).show();
        }

        // company_id is added only once known; a successful submit stores it in UserInfo for later
        // requests.
        if (!TextUtils.isEmpty(UserInfo.company_id))//公司id
        {
            map.put("company_id", UserInfo.company_id);
        }

        //公司性质
        String com_type = tv_com_type.getText().toString().trim();
        // Names are matched by exact text. If none matches, "type" is left out of the map; with
        // duplicate names the last matching id wins. For example, the text "A" with entries
        // {4,"A"} and {7,"B"} sends type "4".
        if (company_type != null && company_type.size() > 0)
        {
            for (int i = 0; i < company_type.size(); i++)
            {
                int id = company_type.get(i).getId();

                String name = company_type.get(i).getName();

                if (com_type.equals(name))
                {
                    map.put("type", id + "");
                }
            }
        }

        //公司人数
        String com_num = tv_com_people.getText().toString().trim();
        // Same lookup for company size, sent as "num"; the id is sent as a string built by
        // appending an empty string.
        if (company_num != null && company_num.size() > 0)
        {
            for (int i = 0; i < company_num.size(); i++)
            {
                int id = company_num.get(i).getId();

                String name = company_num.get(i).getName();

                if (com_num.equals(name))
                {
                    map.put("num", id + "");
                }
            }
        }

        KLog.e(map);

        presenter.doNetworkTask(Constants.POST_COM_AUTHENTICATION, map);
    }

    /**
     * Opens EditInfoActivity with a hint, the current content and a from key; it uses
     * startActivity, not a request for a result, so the edited text comes back through
     * editInfoResult.
     */
    private void goToEditInfo(String hint, String content, String from)
    {
        Intent intent = new Intent(ComAuthenticationActivity.this, EditInfoActivity.class);

        intent.putExtra("hint", hint);

        intent.putExtra("content", content);

        intent.putExtra("from", from);

        startActivity(intent);
    }

    /**
     * Dispatches on response.getUrl(), and every branch dismisses the loading indicator. A
     * non-success code shows the server message for the option lists and the submit, while the
     * user-info branch shows nothing.
     */
    @Override
    public void success(BaseResponse response)
    {
        if (Constants.GET_COM_TYPE_SELECTS.equals(response.getUrl()))
        {
            dismissLoading();

            ComSelectBean comSelectBean = new Gson().fromJson(response.getResponseString(), ComSelectBean.class);

            int code = comSelectBean.getCode();
            String msg = comSelectBean.getMsg();

            if (code == Constants.SUCCESS)
            {
                ComSelectBean.DataBean data = comSelectBean.getData();

                // The fetched lists replace the id/name fields, while their names are appended to
                // companyNum and companyType, which start empty.
                company_num = data.getCompany_num();
                company_type = data.getCompany_type();

                //公司人数
                if (company_num != null && company_num.size() > 0)
                {
                    for (int i = 0; i < company_num.size(); i++)
                    {
                        String name = company_num.get(i).getName();

                        if (!TextUtils.isEmpty(name))
                        {
                            companyNum.add(name);
                        }
                    }
                }

                //公司类型
                if (company_type != null && company_type.size() > 0)
                {
                    for (int i = 0; i < company_type.size(); i++)
                    {
                        String name = company_type.get(i).getName();

                        if (!TextUtils.isEmpty(name))
                        {
                            companyType.add(name);
                        }
                    }
                }
            } else
            {
                showToast(msg);
            }

        } else if (Constants.POST_COM_AUTHENTICATION.equals(response.getUrl()))
        {
            dismissLoading();

            KLog.e(response.getResponseString());

            CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);

            int code = commonBean.getCode();
            String msg = commonBean.getMsg();

            // On success, the new company id is stored in UserInfo and the recognition screen is
            // closed through ActivityManager. A RefreshUserInfoEvent then tells subscribers to
            // reload the profile before this screen finishes.
            if (code == Constants.SUCCESS)
            {
                //公司id
                CommonBean.DataBean data = commonBean.getData();

                UserInfo.company_id = data.getCompany_id();

                ActivityManager.getAppManager().finishActivity(BusinessLicenseDistinguishActivity.class);

                RefreshUserInfoEvent refreshUserInfoEvent = new RefreshUserInfoEvent();
                EventBus.getDefault().post(refreshUserInfoEvent);//通知刷新个人资料

                showToast("认证资料提交成功");

                finish();
            } else
            {
                showToast(msg);
            }
        } else if (Constants.GET_USER_INFO.equals(response.getUrl()))
        {
            dismissLoading();

            UserInfoBean userInfoBean = new Gson().fromJson(response.getResponseString(), UserInfoBean.class);

            int code = userInfoBean.getCode();

            String msg = userInfoBean.getMsg();

            if (code == Constants.SUCCESS)
            {
                UserInfoBean.DataBean data = userInfoBean.getData();

                UserInfoBean.DataBean.CompanyInfoBean companyInfo = data.getCompanyInfo();

                //公司认证过
                if (companyInfo != null)
                {
                    // A null companyInfo leaves the recognition prefill from initData in place. A
                    // record, when present, overwrites it, because this response is handled after
                    // that synchronous prefill.
                    setComInfo(companyInfo);
                }

                if (!TextUtils.isEmpty(UserInfo.phone))
                {
                    tv_com_contact_phone.setText(UserInfo.phone);//应该显示注册手机号
                }

                // Only now are the option lists requested, so on this path the pickers show the
                // loading toast until both responses are in.
                getComSelects();

            }
        }
    }

    /**
     * Only hides the indicator; if the option request failed, the type and size pickers keep
     * showing the loading toast.
     */
    @Override
    public void failed(BaseResponse response)
    {
        dismissLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // CHOOSE_REQUEST is the request code used by pickPhoto and takePhoto.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST)
        {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            // SINGLE mode returns at most one item, but each item in the list is previewed and
            // uploaded.
            for (LocalMedia media : selectList)
            {
                KLog.e("压缩---->" + media.getCompressPath());
                KLog.e("原图---->" + media.getPath());
                KLog.e("裁剪---->" + media.getCutPath());
                KLog.e("压缩---->" + (media.getCompressPath() == null ? 0 : media.getCompressPath().length()));

                //图片本地加载到视图中
                Glide.with(this).load(media.getCompressPath()).into(iv_upload_img);

                // Without a compressed path nothing is uploaded, and businessLicenseImg keeps its
                // previous value.
                if (!TextUtils.isEmpty(media.getCompressPath()))
                {
                    uploadBusinessLicenseImg(media.getCompressPath());
                } else
                {
                    showToast("未获取到要上传的图片");
                }
            }
        }
    }

    /**
     * Posts the file as the "image" form field with the token parameters, and sends user_token as
     * the authorization header. The request is tagged with this activity and cached under the URL
     * joined with the map's string form.
     */
    private void uploadBusinessLicenseImg(String path)
    {
        File file = new File(path);

        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("is_company", "1");

        KLog.e(map);

        OkGo.<String>post(Constants.UPLOAD_IMG)
                .tag(this)
                .isMultipart(false)
                .cacheKey(Constants.UPLOAD_IMG + map)
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT)
                .params(map)
                .params("image", file)
                .execute(new StringCallback()
                {
                    @Override
                    public void onStart(Request<String, ? extends Request> request)
                    {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        String body = response.body();

                        Logger.e(body);
                        KLog.e(response);

                        // The body is parsed into CommonBean; on SUCCESS the server path comes
                        // from data.getHeadimg() and replaces businessLicenseImg, the value that
                        // checkInfo and submitInfo use.
                        CommonBean commonBean = new Gson().fromJson(body, CommonBean.class);

                        int code = commonBean.getCode();
                        String msg = commonBean.getMsg();

                        if (code == Constants.SUCCESS)
                        {
                            CommonBean.DataBean data = commonBean.getData();
                            businessLicenseImg = data.getHeadimg();

                            Glide.with(ComAuthenticationActivity.this).load("http://files.example" + businessLicenseImg).into(iv_upload_img);

                            showToast("上传成功");
                        } else
                        {
                            // On a non-success code businessLicenseImg keeps its earlier value,
                            // while the view still shows the newly picked local file.
                            showToast(msg + "请重新上传");
                        }
                    }

                    @Override
                    public void onError(Response<String> response)
                    {
                        // Transport or HTTP errors land here: body, status, exception and headers
                        // are logged, a retry toast is shown, and businessLicenseImg stays as it
                        // was.
                        super.onError(response);

                        String body = response.body();

                        int code = response.code();

                        Throwable exception = response.getException();

                        String message = exception.getMessage();

                        Headers headers = response.headers();

                        KLog.e("body---" + body + "---code---" + code + "---exception--" + exception + "---message--" + message + "--headers--" + headers);

                        showToast("上传营业执照失败，请重新上传");
                    }
                });
    }

    /**
     * 从EditInfoActivity返回编辑的结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editInfoResult(EditInfoEvent event)
    {
        // Matches the from key sent by goToEditInfo, and unknown keys are ignored; comNum also
        // updates comCode, so the edited code is the one validated and submitted.
        if (event != null)
        {
            String from = event.getFrom();
            String content = event.getContent();

            if ("fullName".equals(from))//公司全称
            {
                tv_com_full_name.setText(content);
            } else if ("shortName".equals(from))//公司简称
            {
                tv_com_short_name.setText(content);
            } else if ("legalPerson".equals(from))//法人姓名
            {
                tv_com_legal_person.setText(content);
            } else if ("comNum".equals(from))//公司编号
            {
                tv_com_code.setText(content);

                comCode = content;
            } else if ("comContactName".equals(from))//联系人姓名
            {
                tv_com_contact_name.setText(content);
            } else if ("comContactPhone".equals(from))//联系人手机号
            {
                tv_com_contact_phone.setText(content);
            } else if ("comPhone".equals(from))//公司固话
            {
                tv_com_phone.setText(content);
            } else if ("comAddress".equals(from))//公司地址
            {
                tv_com_address.setText(content);
            }
        }
    }
}
