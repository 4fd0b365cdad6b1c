/*
 * Registers handlers on the Backend that read and change the caller's row in the store's "company"
 * table, found by user_id equal to the caller's id, together with the caller's user row.
 * Certification creates that row on the first call, with every home-page field blank, then
 * overwrites the certified fields, and it refuses any later change once stat is "1". The edit,
 * album and delete handlers need the row to exist already, so certification has to come first.
 * Every change to the logo, cont, imgs, address or url ends in updatePercentage, which keeps
 * percentage a multiple of 20 from 0 to 100. Album paths live in one comma-joined imgs string,
 * split when read and rejoined when written, with at most nine paths. Uploaded bytes go through
 * store.saveFile, and deleting an image also removes its path from store.files.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: company certification, the company home page (logo, description,
 * album, address, website) and the image uploads. The company is the row of table "company"
 * whose user_id is the caller; user/userInfo hands it back as companyInfo, with the quotas.
 */
class CompanyApi {

    private static final int ALBUM_MAX = 9;

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("position/companyType", new Backend.Handler() {
            public Object handle(Request r) {
                return store.ref("companyType");
            }
        });

        backend.on("position/company", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                Map<String, Object> company = store.find("company", "user_id", user.get("id"));
                if (company != null && "1".equals(Store.text(company.get("stat")))) {
                    throw new ApiException("已通过认证，无法进行修改");
                }
                checkLength(r, "company", 6, 100, "公司全称");
                checkLength(r, "title", 2, 20, "公司简称");
                checkLength(r, "person", 2, 15, "法人名字");
                checkLength(r, "persons", 2, 15, "授权联系人");
                int codeLength = r.param("code").length();
                if (codeLength != 15 && codeLength != 18) {
                    throw new ApiException("公司统一编号格式不正确");
                }
                if (company == null) {
                    company = new LinkedHashMap<>();
                    company.put("user_id", Store.text(user.get("id")));
                    for (String field : new String[]{"img", "imgs", "cont", "url", "x", "y", "type", "typeName", "num", "numName"}) {
                        company.put(field, "");
                    }
                    store.insert("company", company);
                    company.put("company_id", company.get("id"));
                }
                for (String field : new String[]{"company", "title", "person", "code", "persons", "phone", "call", "address"}) {
                    company.put(field, r.param(field));
                }
                if (r.has("img")) {
                    company.put("img", r.param("img"));
                }
                pick(store, company, r, "type", "company_type", "typeName");
                pick(store, company, r, "num", "company_num", "numName");
                // Stands in for the review: a company whose licence is complete is certified at once.
                boolean licence = !Store.text(company.get("img")).isEmpty();
                company.put("stat", licence ? "1" : "0");
                updatePercentage(store, company);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("company_id", company.get("company_id"));
                return data;
            }
        });

        backend.on("position/editCompany", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> company = ownCompany(store, r.requireUser());
                if (r.has("cont")) {
                    company.put("cont", r.param("cont"));
                } else if (r.has("address")) {
                    if (!r.has("x") || !r.has("y")) {
                        throw new ApiException("您还未选择公司地址");
                    }
                    company.put("address", r.param("address"));
                    company.put("x", r.param("x"));
                    company.put("y", r.param("y"));
                } else if (r.has("url")) {
                    company.put("url", r.param("url"));
                } else {
                    throw new ApiException("没有要修改的内容");
                }
                updatePercentage(store, company);
                return null;
            }
        });

        backend.on("upload/upload", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                List<Request.Upload> files = r.files("image");
                if (files.isEmpty()) {
                    throw new ApiException("请选择要上传的图片");
                }
                String path = store.saveFile(files.get(0).fileName, files.get(0).bytes);
                if (!"1".equals(r.param("is_company"))) {
                    user.put("headimg", path);
                    Map<String, Object> company = store.find("company", "user_id", user.get("id"));
                    if (company != null) {
                        updatePercentage(store, company);
                    }
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("headimg", path);
                return data;
            }
        });

        backend.on("upload/uploads", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> user = r.requireUser();
                List<Request.Upload> files = r.files("image[]");
                if (files.isEmpty()) {
                    throw new ApiException("请选择要上传的图片");
                }
                Map<String, Object> company = r.has("user_id") ? ownCompany(store, user) : null;
                List<String> album = company != null ? album(company) : new ArrayList<String>();
                if (company != null && album.size() + files.size() > ALBUM_MAX) {
                    throw new ApiException("公司照片最多" + ALBUM_MAX + "张");
                }
                StringBuilder str = new StringBuilder();
                for (Request.Upload file : files) {
                    String path = store.saveFile(file.fileName, file.bytes);
                    album.add(path);
                    str.append(str.length() > 0 ? "," : "").append(path);
                }
                if (company != null) {
                    setAlbum(store, company, album);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("str", str.toString());
                return data;
            }
        });

        backend.on("upload/delimg", new Backend.Handler() {
            public Object handle(Request r) {
                Map<String, Object> company = ownCompany(store, r.requireUser());
                List<String> album = album(company);
                if (!album.remove(r.param("path"))) {
                    throw new ApiException("图片不存在");
                }
                store.files.remove(r.param("path"));
                setAlbum(store, company, album);
                return null;
            }
        });
    }

    private static void checkLength(Request r, String field, int min, int max, String label) {
        int length = r.param(field).trim().length();
        if (length < min || length > max) {
            throw new ApiException(label + "应为" + min + "到" + max + "个字");
        }
    }

    /** Stores the chosen id of a reference list and its name; an id that is not in the list is refused. */
    @SuppressWarnings("unchecked")
    private static void pick(Store store, Map<String, Object> company, Request r, String field, String list, String nameField) {
        if (!r.has(field)) {
            return;
        }
        Map<String, Object> lists = (Map<String, Object>) store.ref("companyType");
        for (Map<String, Object> item : (List<Map<String, Object>>) lists.get(list)) {
            if (Store.text(item.get("id")).equals(r.param(field))) {
                company.put(field, r.param(field));
                company.put(nameField, item.get("name"));
                return;
            }
        }
        throw new ApiException("公司性质或人数不存在");
    }

    private static Map<String, Object> ownCompany(Store store, Map<String, Object> user) {
        Map<String, Object> company = store.find("company", "user_id", user.get("id"));
        if (company == null) {
            throw new ApiException("您还未进行公司认证，请前往认证");
        }
        return company;
    }

    private static List<String> album(Map<String, Object> company) {
        List<String> paths = new ArrayList<>();
        for (String path : Store.text(company.get("imgs")).split(",")) {
            if (!path.isEmpty()) {
                paths.add(path);
            }
        }
        return paths;
    }

    /** The album paths joined by ",". */
    private static void setAlbum(Store store, Map<String, Object> company, List<String> paths) {
        company.put("imgs", String.join(",", paths));
        updatePercentage(store, company);
    }

    /** 20 for each filled part of the home page: logo (the user's headimg), cont, imgs, address, url. */
    static void updatePercentage(Store store, Map<String, Object> company) {
        Map<String, Object> user = store.find("user", "id", company.get("user_id"));
        int filled = user != null && !Store.text(user.get("headimg")).isEmpty() ? 1 : 0;
        for (String part : new String[]{"cont", "imgs", "address", "url"}) {
            if (!Store.text(company.get(part)).isEmpty()) {
                filled++;
            }
        }
        company.put("percentage", filled * 20);
    }
}
