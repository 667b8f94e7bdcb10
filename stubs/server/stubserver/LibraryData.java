/*
 * Part of the replacement for the app's REST server (see ReplacementServer): its state, seeded
 * from stubs/seed.json, and its rules. Everything it answers is computed from what it holds and
 * what it is sent.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

class LibraryData {

    static final int PAGE_SIZE = 10;
    private static final List<String> STATUSES = Arrays.asList("Issued", "Pending", "Reserved", "Returned", "Overdue", "Cancelled");

    private final JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>(); // token -> user id, expiry (epoch s)
    final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private int nextImage = 1;
    private String baseUrl;

    LibraryData(JsonObject seed) {
        this.seed = seed;
        for (String table : Arrays.asList("users", "libraries", "branches", "categories", "media_types", "publishers",
                "authors", "media", "copies", "members", "bookings")) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray(table)) rows.add(e.getAsJsonObject());
            tables.put(table, rows);
        }
        // Seeded booking dates are days from today.
        for (JsonObject b : rows("bookings")) {
            b.addProperty("booking_date", LocalDate.now().plusDays(b.get("booking_date").getAsInt()).toString());
            b.addProperty("return_date", LocalDate.now().plusDays(b.get("return_date").getAsInt()).toString());
        }
        for (JsonObject m : rows("media")) m.addProperty("image", storeImage(Png.solid(Png.color(Json.str(m, "cover")), 60, 80)));
        for (JsonObject l : rows("libraries")) {
            String logo = Json.str(l, "logo");
            // The default logo has a transparent ground, as the app tints it.
            images.put(logo, logo.equals("pelvotec-logo-tr.png") ? Png.disc(0x9E9E9E, 64) : Png.solid(0xF2F2F2, 64, 64));
        }
        for (JsonObject u : rows("users")) u.addProperty("image", storeImage(Png.solid(0x607D8B, 64, 64)));
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    List<JsonObject> rows(String table) {
        return tables.get(table);
    }

    private JsonObject find(String table, String id) {
        for (JsonObject row : rows(table)) if (id != null && id.equals(Json.str(row, "id"))) return row;
        return null;
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(table)) if (test.test(row)) found.add(row);
        return found;
    }

    private String nextId(String table) {
        int max = 0;
        for (JsonObject row : rows(table)) max = Math.max(max, Integer.parseInt(Json.str(row, "id")));
        return String.valueOf(max + 1);
    }

    String storeImage(byte[] png) {
        String name = "img-" + (nextImage++) + ".png";
        images.put(name, png);
        return name;
    }

    private String imageUrl(String name) {
        return baseUrl + "images/" + name;
    }

    // ---------------------------------------------------------------- sessions and access

    JsonObject token(Map<String, String> form) {
        boolean client = false;
        for (JsonElement c : seed.getAsJsonArray("clients")) {
            client |= c.getAsJsonObject().get("id").getAsString().equals(form.get("client_id"))
                    && c.getAsJsonObject().get("secret").getAsString().equals(form.get("client_secret"));
        }
        if (!client || !"password".equals(form.get("grant_type"))) throw new ApiError(401, "Unknown client.");
        for (JsonObject u : rows("users")) {
            if (Json.str(u, "username").equalsIgnoreCase(String.valueOf(form.get("username")).trim())
                    && Json.str(u, "password").equals(form.get("password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                long lifetime = seed.get("token_lifetime").getAsLong();
                sessions.put(token, new String[]{Json.str(u, "id"), String.valueOf(System.currentTimeMillis() / 1000 + lifetime)});
                return Json.obj("access_token", token, "token_type", "bearer", "expires_in", lifetime);
            }
        }
        throw new ApiError(401, "Invalid username or password.");
    }

    /** The user of a valid, unexpired token. */
    JsonObject user(String token) {
        String[] session = token == null ? null : sessions.get(token);
        if (session == null || Long.parseLong(session[1]) < System.currentTimeMillis() / 1000) {
            throw new ApiError(401, "The access token is missing, invalid or expired.");
        }
        return find("users", session[0]);
    }

    /** The library the user asks for, when it is one of theirs. */
    JsonObject library(JsonObject user, String libraryId) {
        if (libraryId == null || libraryId.isEmpty()) throw new ApiError(400, "X-LibraryID is required.");
        for (JsonElement id : user.getAsJsonArray("libraries")) {
            if (id.getAsString().equals(libraryId)) return find("libraries", libraryId);
        }
        throw new ApiError(403, "You have no access to this library.");
    }

    // ---------------------------------------------------------------- account

    JsonObject forgotPassword(String email) {
        for (JsonObject u : rows("users")) {
            if (email != null && Json.str(u, "email").equalsIgnoreCase(email.trim())) {
                return Json.obj("result", true, "message", "A link to reset your password has been sent to " + email.trim() + ".");
            }
        }
        return Json.obj("result", false, "message", "No account uses this email address.");
    }

    JsonObject checkVersion(String platform, String version) {
        JsonObject versions = seed.getAsJsonObject("versions").getAsJsonObject(String.valueOf(platform).toLowerCase(Locale.ROOT));
        if (versions == null) throw new ApiError(404, "Unknown platform.");
        boolean force = compareVersions(version, Json.str(versions, "minimum")) < 0;
        boolean update = !force && compareVersions(version, Json.str(versions, "latest")) < 0;
        return Json.obj("result", true, "data", Json.obj("update", update, "force", force));
    }

    static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\.");
        String[] y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0;
            int q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    JsonObject me(JsonObject user) {
        return Json.obj("data", Json.obj("name", Json.str(user, "name"), "email", Json.str(user, "email"),
                "image", imageUrl(Json.str(user, "image"))));
    }

    JsonObject uploadPhoto(JsonObject user, byte[] png) {
        if (png == null || png.length == 0) throw ApiError.validation(Json.obj("image", one("Please choose an image.")));
        user.addProperty("image", storeImage(png));
        return Json.obj("result", true, "message", "Photo updated.");
    }

    // ---------------------------------------------------------------- libraries

    JsonObject userLibraries(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : user.getAsJsonArray("libraries")) out.add(Json.obj("Library", libraryJson(find("libraries", id.getAsString()))));
        return Json.obj("data", Json.array(out));
    }

    private JsonObject libraryJson(JsonObject l) {
        return Json.pick(l, "id", "name", "type", "plan", "is_active", "url");
    }

    JsonObject libraryDetails(JsonObject library) {
        String id = Json.str(library, "id");
        JsonObject lib = libraryJson(library);
        List<JsonObject> media = where("media", m -> id.equals(Json.str(m, "library_id")));
        lib.addProperty("titles_count", String.valueOf(media.size()));
        lib.addProperty("copies_count", String.valueOf(where("copies", c -> id.equals(Json.str(c, "library_id"))).size()));
        lib.addProperty("members_count", String.valueOf(where("members", m -> id.equals(Json.str(m, "library_id"))).size()));
        List<JsonObject> traffic = new ArrayList<>();
        for (JsonElement n : library.getAsJsonArray("traffic")) traffic.add(Json.obj("opac_total", n.getAsInt()));
        return Json.obj("data", Json.obj("Library", lib,
                "Institute", Json.obj("logo", imageUrl(Json.str(library, "logo"))),
                "LibrarySetting", Json.obj("booking_default_duration", library.get("booking_default_duration")),
                "Permission", library.get("permissions"),
                "TrafficStats", Json.array(traffic)));
    }

    /** Branches as {"data":{"id":"name",...}}, the app reads it as text. */
    String branches(JsonObject library) {
        JsonObject data = new JsonObject();
        for (JsonObject b : where("branches", b -> Json.str(library, "id").equals(Json.str(b, "library_id")))) {
            data.addProperty(Json.str(b, "id"), Json.str(b, "name"));
        }
        return Json.obj("data", data).toString();
    }

    // ---------------------------------------------------------------- lists

    /** Page page (below 1 means 1) of the rows, PAGE_SIZE a page, next_url while more follow. */
    JsonObject page(List<JsonObject> all, int page, String path, String query) {
        page = Math.max(page, 1);
        List<JsonObject> records = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) records.add(all.get(i));
        JsonObject paging = Json.obj("count", all.size(), "page", page);
        if (page * PAGE_SIZE < all.size()) {
            paging.addProperty("next_url", baseUrl + path + "?page=" + (page + 1) + (query == null || query.isEmpty() ? "" : "&q=" + query));
        }
        return Json.obj("data", Json.obj("records", Json.array(records), "paging", paging));
    }

    static boolean matches(String q, String... values) {
        if (q == null || q.trim().isEmpty()) return true;
        String needle = q.trim().toLowerCase(Locale.ROOT);
        for (String v : values) if (v != null && v.toLowerCase(Locale.ROOT).contains(needle)) return true;
        return false;
    }

    // ---------------------------------------------------------------- media

    JsonObject mediaList(JsonObject library, String q, int page) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : where("media", m -> Json.str(library, "id").equals(Json.str(m, "library_id")))) {
            if (matches(q, Json.str(m, "title"), Json.str(m, "isbn"), Json.str(m, "isbn_13"))) {
                out.add(Json.obj("Media", mediaJson(m), "MediaDetail", Json.obj("image", imageUrl(Json.str(m, "image")))));
            }
        }
        return page(out, page, "medias", q);
    }

    private JsonObject mediaJson(JsonObject m) {
        JsonObject json = Json.pick(m, "id", "media_type_id", "title", "isbn", "issn", "isbn_13", "call_no", "edition", "volume",
                "publisher_id", "year", "tags", "category_id", "library_id");
        json.addProperty("media_copy_count", String.valueOf(copiesOf(Json.str(m, "id")).size()));
        json.addProperty("is_active", "1");
        json.addProperty("is_published", "1");
        json.addProperty("is_circulated", "1");
        return json;
    }

    private List<JsonObject> copiesOf(String mediaId) {
        return where("copies", c -> mediaId.equals(Json.str(c, "media_id")));
    }

    private JsonObject media(JsonObject library, String id) {
        JsonObject m = find("media", id);
        if (m == null || !Json.str(library, "id").equals(Json.str(m, "library_id"))) throw new ApiError(404, "No media with id " + id + ".");
        return m;
    }

    JsonObject mediaDetails(JsonObject library, String id) {
        JsonObject m = media(library, id);
        JsonObject category = find("categories", Json.str(m, "category_id"));
        JsonObject publisher = find("publishers", Json.str(m, "publisher_id"));
        List<JsonObject> links = new ArrayList<>();
        List<JsonObject> authors = new ArrayList<>();
        for (JsonElement a : m.getAsJsonArray("authors")) {
            JsonObject author = find("authors", a.getAsString());
            links.add(Json.obj("id", a.getAsString(), "name", Json.str(author, "name")));
            authors.add(Json.obj("Author", Json.pick(author, "id", "name")));
        }
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject c : copiesOf(id)) {
            JsonObject copy = c.deepCopy();
            copy.addProperty("is_booked", lent(Json.str(c, "id")) ? "1" : "0");
            copies.add(copy);
        }
        return Json.obj("data", Json.obj("Media", mediaJson(m),
                "MediaType", Json.pick(find("media_types", Json.str(m, "media_type_id")), "id", "name"),
                "Library", libraryJson(library),
                "Publisher", publisher == null ? Json.obj("id", null, "name", null) : Json.pick(publisher, "id", "name"),
                "Category", category == null ? Json.obj("id", null, "name", "") : Json.pick(category, "id", "name", "slug", "is_published"),
                "MediaDetail", Json.obj("image", imageUrl(Json.str(m, "image"))),
                "MediaExtra", Json.obj("subject", Json.str(m, "subject")),
                "MediaAuthor", Json.array(links), "MediaCopy", Json.array(copies), "Author", Json.array(authors)));
    }

    JsonObject uploadCover(JsonObject library, String id, byte[] png) {
        JsonObject m = media(library, id);
        if (png == null || png.length == 0) throw ApiError.validation(Json.obj("image", one("Please choose an image.")));
        m.addProperty("image", storeImage(png));
        return Json.obj("result", true, "message", "Cover updated.");
    }

    JsonObject smartAdd(JsonObject library, Map<String, String> form) {
        String libId = Json.str(library, "id");
        String isbn = String.valueOf(form.get("isbn")).trim();
        for (JsonObject m : where("media", m -> libId.equals(Json.str(m, "library_id")))) {
            if (isbn.equals(Json.str(m, "isbn")) || isbn.equals(Json.str(m, "isbn_13"))) {
                throw new ApiError(409, Json.obj("code", 409, "message", "This media is already in the library.",
                        "data", Json.obj("media", Json.obj("id", Json.str(m, "id")))));
            }
        }
        JsonObject book = null;
        for (JsonElement b : seed.getAsJsonArray("books")) if (isbn.equals(Json.str(b.getAsJsonObject(), "isbn"))) book = b.getAsJsonObject();
        if (book == null) return Json.obj("result", false, "message", "No book with ISBN " + isbn + " was found.");
        JsonObject branch = find("branches", form.get("library_branch_id"));
        if (branch == null || !libId.equals(Json.str(branch, "library_id"))) return Json.obj("result", false, "message", "Please select a branch of this library.");

        String categoryName = form.get("category_name");
        String categoryId = null;
        if (categoryName != null && !categoryName.trim().isEmpty()) {
            for (JsonObject c : where("categories", c -> libId.equals(Json.str(c, "library_id")))) {
                if (Json.str(c, "name").equalsIgnoreCase(categoryName.trim())) categoryId = Json.str(c, "id");
            }
            if (categoryId == null) {
                categoryId = nextId("categories");
                rows("categories").add(Json.obj("id", categoryId, "library_id", libId, "name", categoryName.trim(),
                        "slug", categoryName.trim().toLowerCase(Locale.ROOT).replace(" ", "-"), "is_published", "1"));
            }
        }
        String mediaId = nextId("media");
        JsonArray authors = new JsonArray();
        authors.add(authorId(Json.str(book, "author")));
        JsonObject m = Json.obj("id", mediaId, "library_id", libId, "title", Json.str(book, "title"),
                "isbn", isbn.length() == 13 ? isbn.substring(3) : isbn, "isbn_13", isbn.length() == 13 ? isbn : null,
                "media_type_id", "1", "category_id", categoryId, "publisher_id", publisherId(Json.str(book, "publisher")),
                "authors", authors, "call_no", null, "volume", null, "tags", null, "year", null, "subject", null,
                "image", storeImage(Png.solid(0x8D6E63, 60, 80)));
        rows("media").add(m);
        int accession = nextAccession(libId);
        rows("copies").add(Json.obj("id", nextId("copies"), "media_id", mediaId, "library_id", libId,
                "accessor_no", String.valueOf(accession), "copy_no", "1", "library_branch_id", Json.str(branch, "id"),
                "location", "", "binding", "", "condition", "", "edition", "", "remarks", "", "price", "",
                "included_materials", "", "is_active", "1", "is_published", "1", "is_circulated", "1"));
        return Json.obj("result", true, "data", Json.obj("status", "\"" + Json.str(book, "title") + "\" added with accession no. " + accession + ".",
                "media", Json.obj("accession_no", accession, "Media", Json.obj("id", mediaId))));
    }

    private int nextAccession(String libId) {
        int max = 0;
        for (JsonObject c : where("copies", c -> libId.equals(Json.str(c, "library_id")))) max = Math.max(max, parseInt(Json.str(c, "accessor_no")));
        return max + 1;
    }

    private String authorId(String name) {
        for (JsonObject a : rows("authors")) if (Json.str(a, "name").equals(name)) return Json.str(a, "id");
        String id = nextId("authors");
        rows("authors").add(Json.obj("id", id, "name", name));
        return id;
    }

    private String publisherId(String name) {
        for (JsonObject p : rows("publishers")) if (Json.str(p, "name").equals(name)) return Json.str(p, "id");
        String id = nextId("publishers");
        rows("publishers").add(Json.obj("id", id, "name", name));
        return id;
    }

    // ---------------------------------------------------------------- copies

    /** Adds a copy (copyId null) or edits one; the accession no. is unique in the library. */
    JsonObject saveCopy(JsonObject library, String copyId, Map<String, String> form) {
        String libId = Json.str(library, "id");
        JsonObject copy;
        if (copyId == null) {
            JsonObject m = media(library, form.get("media_id"));
            copy = Json.obj("id", null, "media_id", Json.str(m, "id"), "library_id", libId);
        } else {
            copy = find("copies", copyId);
            if (copy == null || !libId.equals(Json.str(copy, "library_id"))) throw new ApiError(404, "No copy with id " + copyId + ".");
        }
        String accession = form.get("accessor_no") == null ? "" : form.get("accessor_no").trim();
        if (accession.isEmpty()) return Json.obj("result", false, "message", "Please provide the accession no.");
        for (JsonObject c : where("copies", c -> libId.equals(Json.str(c, "library_id")))) {
            if (accession.equals(Json.str(c, "accessor_no")) && c != copy) {
                return Json.obj("result", false, "message", "The accession no. " + accession + " is already used in this library.");
            }
        }
        JsonObject branch = find("branches", form.get("library_branch_id"));
        if (branch == null || !libId.equals(Json.str(branch, "library_id"))) return Json.obj("result", false, "message", "Please select a branch of this library.");
        for (String key : Arrays.asList("accessor_no", "library_branch_id", "copy_no", "location", "binding", "condition",
                "edition", "remarks", "price", "included_materials", "is_active", "is_published", "is_circulated")) {
            copy.addProperty(key, form.get(key) == null ? "" : form.get(key).trim());
        }
        if (copyId == null) {
            copy.addProperty("id", nextId("copies"));
            rows("copies").add(copy);
            return Json.obj("result", true, "message", "Copy added.");
        }
        return Json.obj("result", true, "message", "Copy updated.");
    }

    // ---------------------------------------------------------------- categories

    JsonObject categories(JsonObject library, String q, int page) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where("categories", c -> Json.str(library, "id").equals(Json.str(c, "library_id")))) {
            if (matches(q, Json.str(c, "name"), Json.str(c, "slug"))) out.add(Json.obj("Category", Json.pick(c, "id", "name", "slug", "is_published")));
        }
        return page(out, page, "categories", q);
    }

    JsonObject saveCategory(JsonObject library, String id, Map<String, String> form) {
        String libId = Json.str(library, "id");
        JsonObject category = id == null ? null : find("categories", id);
        if (id != null && (category == null || !libId.equals(Json.str(category, "library_id")))) throw new ApiError(404, "No category with id " + id + ".");
        String name = form.get("name") == null ? "" : form.get("name").trim();
        String slug = form.get("slug") == null ? "" : form.get("slug").trim();
        JsonObject errors = new JsonObject();
        if (name.isEmpty()) errors.add("name", one("Please provide the name."));
        if (slug.isEmpty()) errors.add("slug", one("Please provide the slug."));
        for (JsonObject c : where("categories", c -> libId.equals(Json.str(c, "library_id")))) {
            if (!slug.isEmpty() && slug.equalsIgnoreCase(Json.str(c, "slug")) && c != category) errors.add("slug", one("This slug is already used."));
        }
        if (errors.size() > 0) throw ApiError.validation(errors);
        if (category == null) {
            category = Json.obj("id", nextId("categories"), "library_id", libId);
            rows("categories").add(category);
        }
        category.addProperty("name", name);
        category.addProperty("slug", slug);
        category.addProperty("is_published", "1".equals(form.get("is_published")) ? "1" : "0");
        return Json.obj("result", true, "message", "Category saved.");
    }

    JsonObject deleteCategory(JsonObject library, String id) {
        JsonObject category = find("categories", id);
        if (category == null || !Json.str(library, "id").equals(Json.str(category, "library_id"))) throw new ApiError(404, "No category with id " + id + ".");
        rows("categories").remove(category);
        for (JsonObject m : where("media", m -> id.equals(Json.str(m, "category_id")))) m.add("category_id", null);
        return Json.obj("result", true, "message", "Category deleted.");
    }

    JsonArray autoComplete(JsonObject user, String libraryId, String type, String term) {
        List<JsonObject> rows;
        if ("authors".equals(type) || "publishers".equals(type)) {
            rows = rows(type);
        } else if ("categories".equals(type)) {
            JsonObject library = library(user, libraryId);
            rows = where("categories", c -> Json.str(library, "id").equals(Json.str(c, "library_id")));
        } else {
            throw new ApiError(404, "Nothing to complete for " + type + ".");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) if (matches(term, Json.str(r, "name"))) out.add(Json.pick(r, "id", "name"));
        return Json.array(out);
    }

    // ---------------------------------------------------------------- members

    private JsonObject member(JsonObject library, String id) {
        JsonObject m = find("members", id);
        if (m == null || !Json.str(library, "id").equals(Json.str(m, "library_id"))) throw new ApiError(404, Json.obj("result", false, "message", "No member with id " + id + "."));
        return m;
    }

    JsonObject members(JsonObject library, String q, int page) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : where("members", m -> Json.str(library, "id").equals(Json.str(m, "library_id")))) {
            if (!matches(q, Json.str(m, "name"), Json.str(m, "member_no"), Json.str(m, "email"))) continue;
            JsonObject json = Json.pick(m, "id", "name", "member_no");
            json.addProperty("issued", String.valueOf(where("bookings", b -> Json.str(m, "id").equals(Json.str(b, "member_id"))
                    && lentStatus(Json.str(b, "status"))).size()));
            out.add(Json.obj("Member", json));
        }
        return page(out, page, "members", q);
    }

    JsonObject memberDetails(JsonObject library, String id) {
        JsonObject m = member(library, id);
        List<JsonObject> bookings = new ArrayList<>();
        for (JsonObject b : where("bookings", b -> id.equals(Json.str(b, "member_id")))) {
            JsonObject booking = Json.pick(b, "id", "status", "media_copy_id", "booking_date", "return_date", "remark");
            booking.addProperty("status", shownStatus(b));
            bookings.add(Json.obj("MediaBooking", booking, "Media", Json.pick(mediaOfCopy(Json.str(b, "media_copy_id")), "title")));
        }
        JsonObject member = m.deepCopy();
        member.remove("library_id");
        return Json.obj("result", true, "data", Json.obj("Member", member, "MediaBooking", Json.array(bookings)));
    }

    JsonObject saveMember(JsonObject library, String id, Map<String, String> form) {
        String libId = Json.str(library, "id");
        JsonObject member = id == null ? null : member(library, id);
        String memberNo = form.get("member_no") == null ? "" : form.get("member_no").trim();
        JsonObject errors = new JsonObject();
        if (memberNo.isEmpty()) errors.add("member_no", one("Please provide the member no."));
        if (form.get("name") == null || form.get("name").trim().isEmpty()) errors.add("name", one("Please provide the name."));
        for (JsonObject m : where("members", m -> libId.equals(Json.str(m, "library_id")))) {
            if (!memberNo.isEmpty() && memberNo.equalsIgnoreCase(Json.str(m, "member_no")) && m != member) {
                errors.add("member_no", one("The member no. " + memberNo + " is already used."));
            }
        }
        if ("1".equals(form.get("is_login_allowed")) && (form.get("email") == null || form.get("email").trim().isEmpty())) {
            errors.add("email", one("An email address is needed for a member who may log in."));
        }
        if (errors.size() > 0) throw ApiError.validation(errors);
        if (member == null) {
            member = Json.obj("id", nextId("members"), "library_id", libId, "balance", "0.00", "booking_quota", null,
                    "user_id", null, "is_access_rebuked", "0");
            rows("members").add(member);
        }
        for (String key : Arrays.asList("member_no", "name", "email", "phone", "address", "type", "status", "remark", "is_login_allowed")) {
            member.addProperty(key, form.get(key) == null ? "" : form.get(key).trim());
        }
        if (form.containsKey("is_access_rebuked")) member.addProperty("is_access_rebuked", form.get("is_access_rebuked"));
        return Json.obj("result", true, "message", "Member saved.");
    }

    // ---------------------------------------------------------------- bookings

    private static boolean lentStatus(String status) {
        return "Issued".equals(status) || "Overdue".equals(status);
    }

    /** Issued whose return date has passed shows as Overdue. */
    private static String shownStatus(JsonObject b) {
        String status = Json.str(b, "status");
        if ("Issued".equals(status) && LocalDate.parse(Json.str(b, "return_date")).isBefore(LocalDate.now())) return "Overdue";
        return status;
    }

    private boolean lent(String copyId) {
        return !where("bookings", b -> copyId.equals(Json.str(b, "media_copy_id")) && lentStatus(Json.str(b, "status"))).isEmpty();
    }

    private JsonObject mediaOfCopy(String copyId) {
        JsonObject copy = find("copies", copyId);
        return find("media", Json.str(copy, "media_id"));
    }

    JsonObject bookings(JsonObject library, String type, String q, String copyId, int page) {
        List<String> shown;
        if ("Requested".equals(type)) shown = Arrays.asList("Pending", "Reserved");
        else if ("Issued".equals(type) || "Overdue".equals(type)) shown = Arrays.asList(type);
        else throw new ApiError(404, "Unknown list " + type + ".");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : rows("bookings")) {
            JsonObject copy = find("copies", Json.str(b, "media_copy_id"));
            if (!Json.str(library, "id").equals(Json.str(copy, "library_id")) || !shown.contains(shownStatus(b))) continue;
            if (copyId != null && !copyId.isEmpty() && !copyId.equals(Json.str(copy, "id"))) continue;
            JsonObject m = find("media", Json.str(copy, "media_id"));
            JsonObject member = find("members", Json.str(b, "member_id"));
            if (!matches(q, Json.str(m, "title"), Json.str(member, "name"), Json.str(member, "member_no"), Json.str(copy, "accessor_no"))) continue;
            JsonObject booking = Json.pick(b, "id", "status", "booking_date", "return_date", "remark", "media_copy_id");
            booking.addProperty("status", shownStatus(b));
            out.add(Json.obj("MediaBooking", booking, "Media", Json.pick(m, "title"), "MediaCopy", Json.pick(copy, "accessor_no"),
                    "Member", member == null ? Json.obj("id", null) : Json.pick(member, "id", "name", "member_no"),
                    "MediaDetail", Json.obj("image", imageUrl(Json.str(m, "image")))));
        }
        return page(out, page, "media_bookings/index/" + type, q);
    }

    private JsonObject booking(JsonObject library, String id) {
        JsonObject b = find("bookings", id);
        if (b == null || !Json.str(library, "id").equals(Json.str(find("copies", Json.str(b, "media_copy_id")), "library_id"))) {
            throw new ApiError(404, "No booking with id " + id + ".");
        }
        return b;
    }

    private static LocalDate date(String text) {
        try {
            return text == null || text.isEmpty() ? null : LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    JsonObject saveBooking(JsonObject library, String id, Map<String, String> form) {
        JsonObject b = booking(library, id);
        LocalDate booked = date(form.get("booking_date"));
        LocalDate due = date(form.get("return_date"));
        JsonObject errors = new JsonObject();
        if (booked == null) errors.add("booking_date", one("Please give the booking date as yyyy-MM-dd."));
        if (due == null) errors.add("return_date", one("Please give the return date as yyyy-MM-dd."));
        if (booked != null && due != null && due.isBefore(booked)) errors.add("return_date", one("The return date is before the booking date."));
        if (!STATUSES.contains(form.get("status"))) errors.add("status", one("Unknown status."));
        if (errors.size() > 0) throw ApiError.validation(errors);
        b.addProperty("booking_date", booked.toString());
        b.addProperty("return_date", due.toString());
        // Overdue is how a late Issued booking shows; it is kept as Issued.
        b.addProperty("status", "Overdue".equals(form.get("status")) ? "Issued" : form.get("status"));
        b.addProperty("remark", form.get("remark") == null ? "" : form.get("remark"));
        return Json.obj("result", true, "message", "Booking saved.");
    }

    JsonObject checkOut(JsonObject library, Map<String, String> form) {
        String libId = Json.str(library, "id");
        JsonObject errors = new JsonObject();
        JsonObject member = null;
        for (JsonObject m : where("members", m -> libId.equals(Json.str(m, "library_id")))) {
            if (Json.str(m, "member_no").equalsIgnoreCase(String.valueOf(form.get("member_no")).trim())) member = m;
        }
        if (member == null) errors.add("member_no", one("No member has the member no. " + form.get("member_no") + "."));
        else if (!"Active".equals(Json.str(member, "status"))) errors.add("member_no", one("This member is not active."));
        JsonObject copy = null;
        for (JsonObject c : where("copies", c -> libId.equals(Json.str(c, "library_id")))) {
            if (Json.str(c, "accessor_no").equals(String.valueOf(form.get("accessor_no")).trim())) copy = c;
        }
        if (copy == null) errors.add("accessor_no", one("No copy has the accession no. " + form.get("accessor_no") + "."));
        else if (lent(Json.str(copy, "id")) || !"1".equals(Json.str(copy, "is_active")) || !"1".equals(Json.str(copy, "is_circulated"))) {
            errors.add("accessor_no", one("This copy is not free to lend."));
        }
        LocalDate due = date(form.get("return_date"));
        if (due == null || due.isBefore(LocalDate.now())) errors.add("return_date", one("Please give a return date from today on."));
        if (errors.size() > 0) throw ApiError.validation(errors);
        rows("bookings").add(Json.obj("id", nextId("bookings"), "member_id", Json.str(member, "id"), "media_copy_id", Json.str(copy, "id"),
                "status", "Issued", "booking_date", LocalDate.now().toString(), "return_date", due.toString(), "remark", ""));
        return Json.obj("result", true, "message", "Checked out.");
    }

    JsonObject checkIn(JsonObject library, String id, String remark) {
        JsonObject b = booking(library, id);
        if (!lentStatus(Json.str(b, "status"))) throw ApiError.validation(Json.obj("status", one("This booking is not lent out.")));
        b.addProperty("status", "Returned");
        b.addProperty("remark", remark == null ? "" : remark);
        return Json.obj("result", true, "message", "Checked in.");
    }

    private static JsonArray one(String text) {
        JsonArray a = new JsonArray();
        a.add(text);
        return a;
    }
}
