/*
 * Tests company certification and the steps of the company home-page wizard: logo, description,
 * album, address on a map, and website. Each test signs in a fresh account and often seeds a
 * company row and the cached user-info reply the steps read. It then drives the screens and checks
 * the stored company row, the uploaded files and the next screen opened. Pickers and form editors
 * are answered by hand: pick() delivers chosen files as a picker result, and edit() fills the
 * separate editing screen. The map's reverse-geocode and place-search answers are set through
 * hooks that are cleared after each test.
 */
package com.britetix.liepinbusiness;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.poisearch.PoiSearch;
import com.britetix.liepinbusiness.activity.BusinessLicenseDistinguishActivity;
import com.britetix.liepinbusiness.activity.ComAddressActivity;
import com.britetix.liepinbusiness.activity.ComAlbumActivity;
import com.britetix.liepinbusiness.activity.ComAuthenticationActivity;
import com.britetix.liepinbusiness.activity.ComDescActivity;
import com.britetix.liepinbusiness.activity.ComLogoEditActivity;
import com.britetix.liepinbusiness.activity.ComNetActivity;
import com.britetix.liepinbusiness.activity.LocationMapActivity;
import com.britetix.liepinbusiness.bean.UserInfoBean;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.utils.SPUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.AuthApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7, 8 and 10-14: company certification and the home-page wizard. */
public class CompanyTest extends AppTest {

    /**
     * Clears the canned geocode address and place list so that they do not reach map screens in
     * later tests.
     */
    @After
    public void resetHooks() {
        GeocodeSearch.setTestRegeocodeAddress(null);
        PoiSearch.setTestPois(null);
    }

    @Test
    public void ocrRecognisesNothingAndManualInputOpensCertification() throws IOException {
        signIn(newUser());
        BusinessLicenseDistinguishActivity scan = start(BusinessLicenseDistinguishActivity.class, new Intent());
        scan.findViewById(R.id.iv_distinguish).performClick();
        // Chooses picking from the album in the image dialog; pick() then answers the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image_select_pick_tv).performClick();
        pick(scan, image("licence"));
        // The scanned licence yields nothing recognisable, so the screen suggests manual input.
        awaitToast("识别失败,请重新上传识别或手动输入");

        // Manual input opens the certification form.
        scan.findViewById(R.id.tv_input).performClick();
        assertEquals(ComAuthenticationActivity.class.getName(),
                shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void certifyByManualInput() throws IOException {
        Map<String, Object> user = signIn(newUser());
        final ComAuthenticationActivity auth = start(ComAuthenticationActivity.class, new Intent());
        // The contact phone arrives from a user-info request, so the test waits for it before
        // comparing.
        idleUntil(() -> !text(auth, R.id.tv_com_contact_phone).isEmpty());
        assertEquals(user.get("phone"), text(auth, R.id.tv_com_contact_phone));

        // Five characters, one short of the six the commit check demands, so the first commit is
        // refused.
        edit(auth, R.id.tv_com_full_name, "成都测试科");
        edit(auth, R.id.tv_com_short_name, "测试科技");
        edit(auth, R.id.tv_com_legal_person, "张三");
        edit(auth, R.id.tv_com_code, "91510100MA61234567");
        edit(auth, R.id.tv_com_contact_name, "李四");
        edit(auth, R.id.tv_com_phone, "02888889999");
        edit(auth, R.id.tv_com_address, "成都市高新区天府大道");
        choose(auth, R.id.tv_com_type, "民营企业");
        choose(auth, R.id.tv_com_people, "20-99人");
        // The dialog's take-photo option also goes through the picker, which pick() answers.
        auth.findViewById(R.id.iv_upload_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image_select_take_tv).performClick();
        pick(auth, image("licence"));
        awaitToast("上传成功");

        auth.findViewById(R.id.btn_commit).performClick();
        assertEquals("公司全称不能低于六个字", ShadowToast.getTextOfLatestToast());

        edit(auth, R.id.tv_com_full_name, "成都测试科技有限公司");
        auth.findViewById(R.id.btn_commit).performClick();
        // The screen closes only after the backend accepts the form.
        idleUntil(auth::isFinishing);
        assertEquals("认证资料提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isFinishing());
        Map<String, Object> company = company(user);
        assertEquals("成都测试科技有限公司", company.get("company"));
        assertEquals("91510100MA61234567", company.get("code"));
        assertEquals("民营企业", company.get("typeName"));
        assertEquals("20-99人", company.get("numName"));
        assertEquals(user.get("phone"), company.get("phone"));
        // The stored img value is a key in the backend's file store, which links the uploaded
        // licence to the form.
        assertTrue(backend.store.files.containsKey(company.get("img")));
        assertEquals("1", company.get("stat"));
        // The new company id is copied into the app's static state.
        assertEquals(company.get("company_id"), UserInfo.company_id);
    }

    @Test
    public void licenceImageWithoutACompressedCopyIsRefused() throws IOException {
        signIn(newUser());
        BusinessLicenseDistinguishActivity scan = start(BusinessLicenseDistinguishActivity.class, new Intent());
        scan.findViewById(R.id.iv_distinguish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image_select_pick_tv).performClick();
        // Without a compressed path the screen refuses to upload, on both the scan screen and the
        // form.
        pickUncompressed(scan, image("licence"));
        assertEquals("未获取到要上传的图片", ShadowToast.getTextOfLatestToast());

        ComAuthenticationActivity auth = start(ComAuthenticationActivity.class, new Intent());
        auth.findViewById(R.id.iv_upload_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image_select_pick_tv).performClick();
        pickUncompressed(auth, image("licence"));
        assertEquals("未获取到要上传的图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void certifiedCompanyIsViewOnlyAndContactPhoneIsFixed() {
        Map<String, Object> user = newUser();
        Map<String, Object> company = newCompany(user);
        signIn(user);
        // Changed after the row exists. The screen gets its own bean, built from the map through
        // JSON and passed as the "data" extra.
        company.put("stat", "1");
        UserInfoBean.DataBean.CompanyInfoBean info = new Gson().fromJson(new Gson().toJson(company),
                UserInfoBean.DataBean.CompanyInfoBean.class);
        ComAuthenticationActivity certified = start(ComAuthenticationActivity.class, new Intent().putExtra("data", info));
        assertEquals("成都示例科技有限公司", text(certified, R.id.tv_com_full_name));
        // With stat "1", fields and commit all refuse with the same toast, and no editor opens.
        certified.findViewById(R.id.tv_com_full_name).performClick();
        assertEquals("已通过认证，无法进行修改", ShadowToast.getTextOfLatestToast());
        certified.findViewById(R.id.btn_commit).performClick();
        assertEquals("已通过认证，无法进行修改", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(certified).getNextStartedActivity());

        // With stat "0" the form can be edited, but the contact phone stays locked.
        company.put("stat", "0");
        info = new Gson().fromJson(new Gson().toJson(company), UserInfoBean.DataBean.CompanyInfoBean.class);
        ComAuthenticationActivity review = start(ComAuthenticationActivity.class, new Intent().putExtra("data", info));
        review.findViewById(R.id.tv_com_contact_phone).performClick();
        assertEquals("联系人手机号无法进行修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoStepUploadsTheLogo() throws IOException {
        Map<String, Object> user = newUser();
        Map<String, Object> company = newCompany(user);
        signIn(user);
        // The wizard steps read the cached user-info reply, so it must be written before the
        // screen starts.
        cacheUserInfo(user);
        ComLogoEditActivity logo = start(ComLogoEditActivity.class, new Intent());
        // Submitting without a logo is refused.
        logo.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传公司logo图片", ShadowToast.getTextOfLatestToast());

        // Tapping the logo opens the picker at once, with no choice dialog.
        logo.findViewById(R.id.iv_com_logo).performClick();
        pick(logo, image("logo"));
        awaitToast("上传成功");
        // The uploaded file's key becomes the user's headimg on the backend and in UserInfo, and
        // the completion percentage moves from 0 to 20.
        assertTrue(backend.store.files.containsKey(user.get("headimg")));
        assertEquals(user.get("headimg"), UserInfo.headimg);
        assertEquals(20, company.get("percentage"));

        // After the upload, submit moves on to the description step and closes this one.
        logo.findViewById(R.id.tv_submit).performClick();
        assertNext(logo, ComDescActivity.class);
    }

    @Test
    public void descriptionStepStoresTheText() {
        Map<String, Object> user = newUser();
        Map<String, Object> company = newCompany(user);
        signIn(user);
        // Stored HTML-escaped; the field shows it unescaped as "A&B".
        company.put("cont", "A&amp;B");
        cacheUserInfo(user);
        ComDescActivity desc = start(ComDescActivity.class, new Intent());
        EditText field = desc.findViewById(R.id.et_com_desc);
        assertEquals("A&B", field.getText().toString());
        // A lone space is refused, so the text is trimmed before the emptiness check.
        field.setText(" ");
        desc.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入公司简介", ShadowToast.getTextOfLatestToast());

        field.setText("专注招聘服务十年");
        desc.findViewById(R.id.tv_submit).performClick();
        idleUntil(desc::isFinishing);
        assertEquals("专注招聘服务十年", company.get("cont"));
        assertEquals(20, company.get("percentage"));
        assertNext(desc, ComAlbumActivity.class);
    }

    @Test
    public void albumStepDeletesASavedPhotoAndUploadsNewOnes() throws IOException {
        Map<String, Object> user = newUser();
        Map<String, Object> company = newCompany(user);
        signIn(user);
        // saveFile returns the stored file's key; the album value joins the keys with commas.
        String first = backend.store.saveFile("a.png", new byte[]{1});
        String second = backend.store.saveFile("b.png", new byte[]{2});
        company.put("imgs", first + "," + second);
        cacheUserInfo(user);
        ComAlbumActivity album = start(ComAlbumActivity.class, new Intent());
        RecyclerView grid = album.findViewById(R.id.recycler);
        // Two saved photos plus the add tile.
        assertEquals(3, grid.getAdapter().getItemCount());

        // Deleting the first photo rewrites imgs to the second key alone and removes the first
        // file from the backend.
        tile(grid, 0).findViewById(R.id.iv_del).performClick();
        idleUntil(() -> second.equals(company.get("imgs")));
        assertEquals(second, company.get("imgs"));
        assertTrue(!backend.store.files.containsKey(first));

        // With one photo left, position 1 is now the add tile; two images are picked at once.
        tile(grid, 1).performClick();
        pick(album, image("office"), image("team"));
        album.findViewById(R.id.tv_submit).performClick();
        awaitToast("上传成功");
        // The remaining key plus the two new ones, and the last key names a stored file.
        String[] paths = company.get("imgs").toString().split(",");
        assertEquals(3, paths.length);
        assertTrue(backend.store.files.containsKey(paths[2]));
        assertEquals(20, company.get("percentage"));
        assertNext(album, ComAddressActivity.class);
    }

    @Test
    public void albumStepShowsASingleSavedPhotoAndUploadsEveryBatchPicked() throws IOException {
        Map<String, Object> user = newUser();
        Map<String, Object> company = newCompany(user);
        signIn(user);
        String saved = backend.store.saveFile("a.png", new byte[]{1});
        company.put("imgs", saved);
        cacheUserInfo(user);
        ComAlbumActivity album = start(ComAlbumActivity.class, new Intent());
        RecyclerView grid = album.findViewById(R.id.recycler);
        // One saved photo plus the add tile.
        assertEquals(2, grid.getAdapter().getItemCount());

        tile(grid, 1).performClick();
        pick(album, image("office"));
        // After the first pick, the add tile sits at position 2, ready for a second batch.
        tile(grid, 2).performClick();
        pick(album, image("team"));
        // The first submit meets a server error: the error toast shows and the progress dialog
        // closes. The second submit still uploads both batches, giving 1 + 2 = 3 keys.
        whileFailing("upload/uploads", null, () -> {
            album.findViewById(R.id.tv_submit).performClick();
            awaitToast("请求出错了");
        });
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        album.findViewById(R.id.tv_submit).performClick();
        awaitToast("上传成功");
        assertEquals(3, company.get("imgs").toString().split(",").length);
    }

    @Test
    public void addressStepStoresThePointPickedOnTheMap() {
        Map<String, Object> user = newUser();
        Map<String, Object> company = newCompany(user);
        signIn(user);
        cacheUserInfo(user);
        ComAddressActivity address = start(ComAddressActivity.class, new Intent());
        // Submitting before a place is chosen is refused.
        address.findViewById(R.id.tv_submit).performClick();
        assertEquals("您还未选择公司地址", ShadowToast.getTextOfLatestToast());

        // The reverse-geocode hook answers with one nearby place for the point the map settles on.
        RegeocodeAddress found = new RegeocodeAddress();
        found.setCity("成都市");
        found.setPois(Collections.singletonList(new PoiItem("1", new LatLonPoint(30.657, 104.066), "天府广场", "青羊区人民南路一段")));
        GeocodeSearch.setTestRegeocodeAddress(found);
        // The location row opens the map screen for a result.
        address.findViewById(R.id.ll_location_address).performClick();
        ShadowActivity.IntentForResult request = shadowOf(address).getNextStartedActivityForResult();
        // Built straight from the requested intent so that its result can be handed back by hand.
        LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class, request.intent).setup().get();
        ((MapView) map.findViewById(R.id.mapView)).getMap().simulateCameraMove(new LatLng(30.657, 104.066));
        // The nearby list gets its adapter only once the reverse geocode for the moved camera has
        // answered.
        final RecyclerView nearby = map.findViewById(R.id.recycler);
        idleUntil(() -> nearby.getAdapter() != null);
        // Tapping the place ends the map screen with that place as its result.
        tile(nearby, 0).performClick();
        assertTrue(map.isFinishing());
        // Delivers the map's result to the address screen as if the map had returned.
        shadowOf(address).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        // The place's snippet, not its title, is shown as the location.
        assertEquals("青羊区人民南路一段", text(address, R.id.tv_location_address));

        ((EditText) address.findViewById(R.id.et_address)).setText("天府广场3号楼5层");
        address.findViewById(R.id.tv_submit).performClick();
        idleUntil(address::isFinishing);
        assertEquals("天府广场3号楼5层", company.get("address"));
        // Latitude is stored in x and longitude in y, both as strings.
        assertEquals("30.657", company.get("x"));
        assertEquals("104.066", company.get("y"));
        assertEquals(20, company.get("percentage"));
        assertNext(address, ComNetActivity.class);
    }

    @Test
    public void mapKeywordSearchNeedsAKeywordAndListsPlaces() {
        LocationMapActivity map = start(LocationMapActivity.class, new Intent());
        EditText search = map.findViewById(R.id.et_search);
        // Pressing search with an empty field is refused.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());

        PoiSearch.setTestPois(Collections.singletonList(new PoiItem("2", new LatLonPoint(30.5, 104.1), "软件园", "高新区天府大道")));
        // Setting the text alone starts the search; no search key is pressed.
        search.setText("软件园");
        final RecyclerView results = map.findViewById(R.id.rv_search);
        idleUntil(() -> results.getAdapter() != null);
        assertEquals(View.VISIBLE, results.getVisibility());
        tile(results, 0).performClick();
        // The tapped place's snippet and latitude come back in the result intent.
        Intent picked = shadowOf(map).getResultIntent();
        assertEquals("高新区天府大道", picked.getStringExtra("address"));
        assertEquals(30.5, picked.getDoubleExtra("latitude", 0), 0);
    }

    @Test
    public void websiteStepChecksAndStoresTheUrl() {
        Map<String, Object> user = newUser();
        Map<String, Object> company = newCompany(user);
        signIn(user);
        cacheUserInfo(user);
        ComNetActivity net = start(ComNetActivity.class, new Intent());
        EditText field = net.findViewById(R.id.et_com_web);
        // An empty field and then "abc" are refused before anything is saved.
        net.findViewById(R.id.tv_submit).performClick();
        assertEquals("您还没有填写公司的网址", ShadowToast.getTextOfLatestToast());
        field.setText("abc");
        net.findViewById(R.id.tv_submit).performClick();
        assertEquals("您输入的网址有误，请重新输入", ShadowToast.getTextOfLatestToast());

        // A host without a scheme is accepted and stored exactly as typed.
        field.setText("www.example.com");
        net.findViewById(R.id.tv_submit).performClick();
        idleUntil(net::isFinishing);
        assertEquals("www.example.com", company.get("url"));
        assertEquals(20, company.get("percentage"));
        assertTrue(net.isFinishing());
    }

    @Test
    public void websiteStepTakesAnAddressWithSchemeAndCapitalsAndTellsOfAFailedSave() {
        Map<String, Object> user = newUser();
        Map<String, Object> company = newCompany(user);
        signIn(user);
        cacheUserInfo(user);
        ComNetActivity net = start(ComNetActivity.class, new Intent());
        ((EditText) net.findViewById(R.id.et_com_web)).setText("https://Example.com");
        // A scheme and capitals pass the check. The failed save shows the error toast and keeps
        // the screen open, and the retry stores the address unchanged.
        whileFailing("position/editCompany", null, () -> {
            net.findViewById(R.id.tv_submit).performClick();
            awaitToast("请求出错了");
        });
        assertTrue(!net.isFinishing());
        net.findViewById(R.id.tv_submit).performClick();
        idleUntil(net::isFinishing);
        assertEquals("https://Example.com", company.get("url"));
    }

    /** Logs the account in and lets the app use the storage. */
    private static Map<String, Object> signIn(Map<String, Object> user) {
        // UserInfo is static, so a company id left by an earlier test is cleared before logging
        // in.
        UserInfo.company_id = null;
        login(user);
        // Picking and uploading need storage access, which is granted here without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return user;
    }

    private static Map<String, Object> newCompany(Map<String, Object> user) {
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("user_id", user.get("id"));
        company.put("company", "成都示例科技有限公司");
        company.put("title", "示例科技");
        company.put("person", "王五");
        company.put("code", "915101001234567890");
        company.put("persons", "赵六");
        company.put("phone", user.get("phone"));
        // Optional fields start empty, so each wizard test begins with nothing saved.
        for (String field : new String[]{"call", "address", "x", "y", "img", "imgs", "cont", "url"}) {
            company.put(field, "");
        }
        // The company starts certified, with completion at 0.
        company.put("stat", "1");
        company.put("percentage", 0);
        // The insert holds the store's monitor, so it cannot interleave with other code that locks
        // the same object.
        synchronized (backend.store) {
            backend.store.insert("company", company);
        }
        // Copies the id insert() assigned under the name the app reads.
        company.put("company_id", company.get("id"));
        return company;
    }

    private static Map<String, Object> company(Map<String, Object> user) {
        // Looks the company up by owner, returning the backend's row.
        return backend.store.find("company", "user_id", user.get("id"));
    }

    /** The user/userInfo reply that ComHomeEditActivity keeps for the wizard steps. */
    private static void cacheUserInfo(Map<String, Object> user) {
        // Same shape as a user/userInfo reply: code 0, a message, and the data built by the
        // backend's userData.
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("msg", "成功");
        reply.put("data", AuthApi.userData(backend.store, user, true));
        SPUtils.setUserInfoData(RuntimeEnvironment.getApplication(), new Gson().toJson(reply));
    }

    private static File image(String name) throws IOException {
        // A small temp .png file with a few fixed bytes, removed when the JVM exits.
        File file = File.createTempFile(name, ".png");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        out.close();
        return file;
    }

    /** Answers the picker the screen opened last with the given files. */
    private static void pick(Activity screen, File... files) {
        List<LocalMedia> medias = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            // The compressed path is set to the original, so the screen finds an image to upload.
            media.setCompressPath(file.getPath());
            media.setPictureType("image/png");
            medias.add(media);
        }
        // Takes the pending start-for-result request and answers it with RESULT_OK and the
        // picker's result intent.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(medias));
    }

    /** Answers the picker the screen opened last with an image it did not compress. */
    private static void pickUncompressed(Activity screen, File file) {
        // No compressed path is set, which is the case these tests check.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setPictureType("image/png");
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
    }

    /** Edits one field of the certification form in EditInfoActivity. */
    private static void edit(Activity form, int id, String value) {
        // The field opens the editing screen, which next() starts. Its confirm button must close
        // it and leave the value shown in the form.
        form.findViewById(id).performClick();
        Activity editor = next(form);
        ((EditText) editor.findViewById(R.id.et_input)).setText(value);
        editor.findViewById(R.id.tv_more).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(value, text(form, id));
    }

    private static void choose(Activity form, int id, String item) {
        form.findViewById(id).performClick();
        // Searches the latest dialog's views for the item's text and clicks the first match; it
        // fails if no view shows that text.
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals(item, text(form, id));
    }

    private static View tile(RecyclerView grid, int position) {
        // Measures 1000 px wide and up to 2000 px tall, then lays out, so the position must fall
        // within that area to have a view holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1000, 2000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) {
        // Waits up to 5 s for the toast and then asserts, so a timeout fails with the text that
        // was shown last.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void assertNext(Activity from, Class<? extends Activity> type) {
        // Checks which screen was started next, then that the current step is closing.
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }
}
