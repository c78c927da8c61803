/*
 * Stand-in for the shop's PHP server, used for running and testing the app; not the real server.
 * Serves every script the app calls under /digikala/<script> (as the app's ApiInterface and screens call them),
 * computing each reply from the query parameters (and a form's fields: the scripts that take a
 * password read it from the form) and the in-memory Store, plus placeholder pictures under
 * /digikala/imgProduct/, /digikala/imgNews/ and /digikala/img/.
 * Start: ShopServer.start(port) from tests, or main (port 8080 or args[0]) from the project root.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import shopserver.Store.*;

public class ShopServer {

    static final String PREFIX = "/digikala/";
    static final String SIGNED_OUT = "\u0648\u0631\u0648\u062f/\u062b\u0628\u062a \u0646\u0627\u0645"; // the app's sign-in label
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Path imgDir;

    private ShopServer(HttpServer http, Store store, Path imgDir) {
        this.http = http;
        this.store = store;
        this.imgDir = imgDir;
        this.pool = Executors.newFixedThreadPool(4);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    /** Binds 127.0.0.1:port (0 = any free port) with a fresh store loaded from the seed. */
    public static ShopServer start(int port) {
        Path seed = Paths.get(System.getProperty("shop.seed", "stubs/server/seed.json")).toAbsolutePath();
        try {
            Store store = Store.load(seed);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ShopServer s = new ShopServer(http, store, seed.getParent().resolve("img"));
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The bound port (useful after start(0)). */
    public int port() { return http.getAddress().getPort(); }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.err.println("shop stand-in on http://127.0.0.1:" + s.port() + PREFIX);
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private static final class Reply {
        final int status; final String type; final byte[] body;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private static Reply text(String s) { return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    private static Reply json(Object o) { return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8)); }
    private static Reply notFound() { return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8)); }

    private void serve(HttpExchange ex) throws IOException {
        Reply r;
        String path = ex.getRequestURI().getRawPath();
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8); // a form's fields
            if (!path.startsWith(PREFIX)) {
                r = notFound();
            } else {
                String rest = path.substring(PREFIX.length());
                int slash = rest.indexOf('/');
                if (slash > 0) {
                    r = image(rest.substring(0, slash), rest.substring(slash + 1));
                } else {
                    Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                    query(body).forEach(q::putIfAbsent);
                    synchronized (store) {
                        r = script(rest, ex.getRequestMethod(), q);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = new Reply(500, "text/plain; charset=utf-8", "error".getBytes(StandardCharsets.UTF_8));
        }
        String rq = ex.getRequestURI().getRawQuery();
        String line = ex.getRequestMethod() + " " + path + (rq == null ? "" : "?" + rq);
        System.err.println("[shop] " + (line.length() > 140 ? line.substring(0, 140) + "…" : line) + " -> " + r.status);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.putIfAbsent(decode(k), decode(v));
        }
        return q;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private Reply image(String folder, String file) throws IOException {
        if (!(folder.equals("imgProduct") || folder.equals("imgNews") || folder.equals("img"))) return notFound();
        String name = decode(file);
        if (!name.matches("[A-Za-z0-9._-]+") || name.startsWith(".")) return notFound();
        Path f = imgDir.resolve(name);
        if (!Files.isRegularFile(f)) return notFound();
        String type = name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(f));
    }

    // ------------------------------------------------------------------ helpers

    private static String p(Map<String, String> q, String k) { return q.getOrDefault(k, "").trim(); }

    /** The user named by a U parameter; null when missing, empty, the sign-in label or unknown. */
    private User u(Map<String, String> q, String k) {
        String v = p(q, k);
        return v.equals(SIGNED_OUT) ? null : store.user(v);
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    /** Price the buyer pays: the sale price, or the list price when price is "0". */
    private static long unitPrice(Product pr) {
        long sale = Store.toLong(pr.price);
        return sale > 0 ? sale : Store.toLong(pr.preprice);
    }

    private List<Rating> ratingsOf(Product pr) {
        return store.ratings.stream().filter(r -> r.idp == pr.id).collect(Collectors.toList());
    }

    /** Average rating as numeric text: "0" when unrated, "4" or "4.5" style otherwise. */
    private String rate(Product pr) {
        List<Rating> rs = ratingsOf(pr);
        if (rs.isEmpty()) return "0";
        double avg = rs.stream().mapToInt(r -> r.rate).average().orElse(0);
        double one = Math.round(avg * 10) / 10.0;
        return one == Math.floor(one) ? String.valueOf((long) one) : String.valueOf(one);
    }

    private String brandName(Product pr) {
        Brand b = store.brand(pr.brand);
        return b == null ? "" : b.name;
    }

    /** CARD (imgKey "img") or CARDp (imgKey "pic"). */
    private Map<String, Object> card(Product pr, String imgKey) {
        return row("id", String.valueOf(pr.id), "title", pr.title, "price", pr.price, "preprice", pr.preprice,
                imgKey, pr.img, "tedad", pr.tedad, "rate", rate(pr), "count", String.valueOf(ratingsOf(pr).size()));
    }

    private Map<String, Object> sr(Product pr) {
        return row("id", pr.id, "title", pr.title, "price", pr.price, "preprice", pr.preprice, "pic", pr.img,
                "brand", brandName(pr), "count", ratingsOf(pr).size(), "idbrand", pr.brand);
    }

    private static final Comparator<Product> SPECIFIC = Comparator.comparingInt(pr -> pr.id);
    private static final Comparator<Product> CHEAP = Comparator.<Product>comparingLong(ShopServer::unitPrice).thenComparing(SPECIFIC);
    private static final Comparator<Product> DEAR = Comparator.<Product>comparingLong(pr -> -unitPrice(pr)).thenComparing(SPECIFIC);
    private static final Comparator<Product> MOST_SOLD = Comparator.<Product>comparingInt(pr -> -pr.sold).thenComparing(SPECIFIC);

    private List<Product> search(String name, Comparator<Product> order) {
        String n = name.toLowerCase();
        return store.products.stream().filter(pr -> pr.title.toLowerCase().contains(n)).sorted(order).collect(Collectors.toList());
    }

    private List<Object> srList(List<Product> ps) { return ps.stream().map(this::sr).collect(Collectors.toList()); }
    private List<Object> cards(List<Product> ps, String imgKey) { return ps.stream().map(pr -> card(pr, imgKey)).collect(Collectors.toList()); }

    private List<Product> ofBrand(String id) {
        int b = Store.toInt(id, -1);
        return store.products.stream().filter(pr -> pr.brand == b).collect(Collectors.toList());
    }

    private List<Product> ofCategory(String id) {
        int c = Store.toInt(id, -1);
        return store.products.stream().filter(pr -> store.inCategory(pr.cat, c)).sorted(SPECIFIC).collect(Collectors.toList());
    }

    private static List<Product> sorted(List<Product> ps, Comparator<Product> c) {
        List<Product> l = new ArrayList<>(ps);
        l.sort(c);
        return l;
    }

    private List<BasketRow> basketOf(User user) {
        return store.basket.stream().filter(b -> b.user.equals(user.username)).collect(Collectors.toList());
    }

    private BasketRow basketRow(Map<String, String> q) {
        User user = u(q, "email");
        int id = Store.toInt(p(q, "id"), -1);
        if (user == null) return null;
        return store.basket.stream().filter(b -> b.id == id && b.user.equals(user.username)).findFirst().orElse(null);
    }

    private List<Address> addressesOf(User user) {
        return store.addresses.stream().filter(a -> a.user.equals(user.username)).collect(Collectors.toList());
    }

    private Order order(Map<String, String> q) {
        int id = Store.toInt(p(q, "idf"), -1);
        return store.orders.stream().filter(o -> o.id == id).findFirst().orElse(null);
    }

    private Ticket ticket(String id) {
        int n = Store.toInt(id, -1);
        return store.tickets.stream().filter(t -> t.id == n).findFirst().orElse(null);
    }

    private List<Object> ticketTitles(User user) {
        List<Object> out = new ArrayList<>();
        if (user == null) return out;
        for (Ticket t : store.tickets)
            if (t.user.equals(user.username))
                out.add(row("id", String.valueOf(t.id), "title", t.title, "date", t.date, "status", t.status, "seen", t.seen));
        return out;
    }

    private List<Object> addressRows(User user) {
        List<Object> out = new ArrayList<>();
        if (user == null) return out;
        for (Address a : addressesOf(user))
            out.add(row("id", String.valueOf(a.id), "idu", a.user, "name", a.name, "phone", a.phone, "add", a.add,
                    "city", a.city, "province", a.province, "postcode", a.postcode));
        return out;
    }

    /** Today's date in the Persian (Jalali) calendar as yyyy/MM/dd, and the time as HH:mm. */
    static String[] nowJalali() {
        LocalDateTime t = LocalDateTime.now();
        int gy = t.getYear(), gm = t.getMonthValue(), gd = t.getDayOfMonth();
        int[] gdm = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + gdm[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) { jy += (days - 1) / 365; days = (days - 1) % 365; }
        long jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        long jd = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
        return new String[]{String.format("%d/%02d/%02d", jy, jm, jd), String.format("%02d:%02d", t.getHour(), t.getMinute())};
    }

    // ------------------------------------------------------------------ scripts

    private Reply script(String name, String method, Map<String, String> q) {
        Store s = store;
        switch (name) {
            // ---- app start, home, static texts
            case "chekeForUpdate.php":
                return json(List.of(row("versionCode", s.versionCode, "versionName", s.versionName)));
            case "installCount.php":
                s.installs++;
                return text("ok");
            case "about.php":
                return text(s.about);
            case "guide.php":
                return json(List.of(row("guide", s.guide)));
            case "concat.php": {
                Map<String, Object> c = new LinkedHashMap<>();
                for (String k : List.of("email", "phone", "tel", "instagram", "telegram", "lenzor"))
                    c.put(k, s.contact.getOrDefault(k, ""));
                return json(List.of(c));
            }
            case "startmessage.php":
                return json(List.of(row("text", s.startMessage.getOrDefault("text", ""), "img", s.startMessage.getOrDefault("img", ""))));
            case "slider.php":
                return json(s.slider.stream().map(x -> row("id", x.id, "pic", x.pic)).collect(Collectors.toList()));
            case "readbanner.php":
                return json(s.banners.stream().map(x -> row("id", x.id, "pic", x.pic)).collect(Collectors.toList()));
            case "brand.php":
                return json(s.brands.stream().map(b -> row("id", String.valueOf(b.id), "name", b.name)).collect(Collectors.toList()));
            case "subcat.php": {
                int id = Store.toInt(p(q, "id"), -1);
                List<Object> subs = s.categories.stream().filter(c -> c.parent == id)
                        .map(c -> row("id", c.id, "name", c.name)).collect(Collectors.toList());
                return json(row("name", subs));
            }
            case "newproduct.php":
                return json(cards(sorted(s.products, SPECIFIC.reversed()), "pic"));
            case "mostsellproduct.php":
                return json(cards(sorted(s.products, MOST_SOLD), "pic"));
            case "uniqproduct.php":
                return json(cards(s.products.stream().filter(pr -> pr.special).sorted(SPECIFIC).collect(Collectors.toList()), "pic"));
            case "off.php": {
                List<Object> out = new ArrayList<>();
                for (Product pr : sorted(s.products, SPECIFIC)) {
                    long pre = Store.toLong(pr.preprice), sale = Store.toLong(pr.price);
                    if (sale > 0 && pre > sale)
                        out.add(row("id", String.valueOf(pr.id), "title", pr.title, "price", pr.price,
                                "preprice", String.valueOf(Math.round((pre - sale) * 100.0 / pre)), "pic", pr.img, "tedad", pr.tedad));
                }
                return json(out);
            }
            case "recycle.php": {
                List<String> ids = new ArrayList<>(), pics = new ArrayList<>(), titles = new ArrayList<>();
                for (Product pr : sorted(s.products, SPECIFIC)) {
                    ids.add(String.valueOf(pr.id)); pics.add(pr.img); titles.add(pr.title);
                }
                return json(row("id", ids, "picurl", pics, "title", titles));
            }

            // ---- news
            case "news.php":
                return json(s.news.stream().map(n -> row("idNews", String.valueOf(n.id), "imageNews", n.image)).collect(Collectors.toList()));
            case "allnews.php":
                return json(s.news.stream().map(n -> row("idNews", String.valueOf(n.id), "titleNews", n.title)).collect(Collectors.toList()));
            case "newsdetail.php": {
                int id = Store.toInt(p(q, "idnews"), -1);
                return json(s.news.stream().filter(n -> n.id == id)
                        .map(n -> row("titleNews", n.title, "imageNews", n.image, "textNews", n.text)).collect(Collectors.toList()));
            }
            case "newsproduct.php": {
                int id = Store.toInt(p(q, "idnews"), -1);
                List<Object> out = new ArrayList<>();
                for (News n : s.news)
                    if (n.id == id)
                        for (int idp : n.products) {
                            Product pr = s.product(String.valueOf(idp));
                            if (pr != null) out.add(row("idp", pr.id, "title", pr.title, "img", pr.img));
                        }
                return json(out);
            }

            // ---- accounts
            case "code.php": {
                String tel = p(q, "tel");
                if (tel.isEmpty()) return text("error");
                if (s.userByPhone(tel) != null) return text("dublicated");
                s.codes.put(tel, p(q, "random"));
                System.err.println("[shop] code for " + tel + ": " + p(q, "random"));
                return text("ok");
            }
            case "insertuser.php": {
                User nu = new User();
                nu.username = p(q, "username"); nu.pass = q.getOrDefault("pass", ""); nu.name = p(q, "name");
                nu.family = p(q, "family"); nu.phone = p(q, "phone"); nu.moaref = p(q, "moaref");
                if (nu.username.isEmpty() || nu.pass.isEmpty() || nu.username.equals(SIGNED_OUT)) return text("not ok");
                if (s.user(nu.username) != null || s.userByPhone(nu.phone) != null) return text("exist");
                s.users.add(nu);
                return text("ok");
            }
            case "index.php": {
                String em = p(q, "em"), pa = q.getOrDefault("pa", "");
                for (User x : s.users)
                    if (!em.isEmpty() && (x.username.equals(em) || x.phone.equals(em)) && x.pass.equals(pa))
                        return text(x.username);
                return text("not exist");
            }
            case "rememberme.php": {
                User x = s.userByPhone(p(q, "phone"));
                if (x == null) return text("notexit");
                System.err.println("[shop] login for " + x.phone + ": " + x.username + " / " + x.pass);
                return text("ok");
            }
            case "updateinfoUser.php": {
                User x = u(q, "email");
                String phone = p(q, "phone");
                if (x == null || phone.isEmpty()) return text("error");
                User other = s.userByPhone(phone);
                if (other != null && other != x) return text("dublicated");
                x.phone = phone;
                return text("done");
            }
            case "updatepassword.php": {
                User x = u(q, "email");
                String neu = q.getOrDefault("newpassword", "");
                if (x == null || !x.pass.equals(q.getOrDefault("oldpassword", "")) || neu.isEmpty()) return text("wrong pass");
                x.pass = neu;
                return text("change Pass");
            }

            // ---- search and product lists
            case "search.php":
                return json(srList(search(p(q, "Name"), SPECIFIC)));
            case "sort.php":
                return json(srList(search(p(q, "Name"), CHEAP)));
            case "sortPDesc.php":
                return json(srList(search(p(q, "Name"), DEAR)));
            case "sortMostSell.php":
                return json(srList(search(p(q, "Name"), MOST_SOLD)));
            case "sortSpecific.php":
                return json(srList(search(p(q, "Name"), SPECIFIC)));
            case "brand_product.php":
                return json(cards(sorted(ofBrand(p(q, "idbrand")), SPECIFIC), "img"));
            case "sortbrand.php": {
                String st = p(q, "status");
                Comparator<Product> c = st.equals("2") ? CHEAP : st.equals("3") ? DEAR : st.equals("4") ? MOST_SOLD : SPECIFIC;
                return json(cards(sorted(ofBrand(p(q, "idbrand")), c), "img"));
            }
            case "catlist.php":
                return json(cards(ofCategory(p(q, "id")), "img"));
            case "catslider.php":
                return json(cards(ofCategory(p(q, "idCat")), "img"));
            case "sortcatlist.php": {
                String st = p(q, "status");
                Comparator<Product> c = st.equals("3") ? CHEAP : st.equals("2") ? DEAR : st.equals("1") ? MOST_SOLD : SPECIFIC;
                return json(cards(sorted(ofCategory(p(q, "id")), c), "img"));
            }

            // ---- product page
            case "getproductinfo.php": {
                Product pr = s.product(p(q, "id2"));
                if (pr == null) return json(List.of());
                return json(List.of(row("title", pr.title, "intro", pr.intro, "attr", pr.attr, "val", pr.val,
                        "brand", brandName(pr), "price", pr.price, "preprice", pr.preprice, "tedad", pr.tedad,
                        "rate", rate(pr), "count", String.valueOf(ratingsOf(pr).size()))));
            }
            case "getdetail.php": {
                Product pr = s.product(p(q, "id2"));
                List<Object> out = new ArrayList<>();
                if (pr != null) for (String pic : pr.pics) out.add(row("pic", pic));
                return json(out);
            }
            case "fani.php": {
                Product pr = s.product(p(q, "id"));
                List<Object> out = new ArrayList<>();
                if (pr != null) for (Row r : pr.fani) out.add(row("title", r.title, "val", r.val));
                return json(out);
            }

            // ---- favourites
            case "MadFavoreTest.php": {
                User x = u(q, "idu");
                Product pr = s.product(p(q, "idp"));
                boolean is = x != null && pr != null && s.favorites.stream().anyMatch(f -> f.user.equals(x.username) && f.idp == pr.id);
                return text(is ? "is" : "isnt");
            }
            case "favorite.php": {
                User x = u(q, "idu");
                Product pr = s.product(p(q, "idp"));
                if (x == null || pr == null) return text("error");
                if (s.favorites.stream().noneMatch(f -> f.user.equals(x.username) && f.idp == pr.id)) {
                    Favorite f = new Favorite();
                    f.id = s.newId(); f.user = x.username; f.idp = pr.id;
                    s.favorites.add(f);
                }
                return text("done");
            }
            case "dislikefavorite.php": {
                User x = u(q, "idu");
                Product pr = s.product(p(q, "idp"));
                if (x == null || pr == null) return text("error");
                s.favorites.removeIf(f -> f.user.equals(x.username) && f.idp == pr.id);
                return text("done");
            }
            case "showfavorite.php": {
                User x = u(q, "idu");
                List<Object> out = new ArrayList<>();
                if (x != null)
                    for (Favorite f : s.favorites) {
                        Product pr = s.product(String.valueOf(f.idp));
                        if (f.user.equals(x.username) && pr != null)
                            out.add(row("idrow", f.id, "idp", pr.id, "title", pr.title, "tedad", pr.tedad,
                                    "price", String.valueOf(unitPrice(pr)), "img", pr.img));
                    }
                return json(out);
            }
            case "deleteFavorite.php": {
                User x = u(q, "email");
                int id = Store.toInt(p(q, "id"), -1);
                boolean removed = x != null && s.favorites.removeIf(f -> f.id == id && f.user.equals(x.username));
                return text(removed ? "ok" : "error");
            }

            // ---- basket
            case "addbasket.php": {
                User x = u(q, "email");
                Product pr = s.product(p(q, "id"));
                if (x == null) return text("\u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062e\u0648\u062f \u0634\u0648\u06cc\u062f"); // sign in first
                if (pr == null) return text("\u0645\u062d\u0635\u0648\u0644 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f"); // product not found
                if (Store.toInt(pr.tedad, 0) <= 0) return text("\u0646\u0627\u0645\u0648\u062c\u0648\u062f"); // out of stock
                BasketRow b = s.basket.stream().filter(r -> r.user.equals(x.username) && r.idp == pr.id).findFirst().orElse(null);
                if (b == null) {
                    b = new BasketRow();
                    b.id = s.newId(); b.user = x.username; b.idp = pr.id; b.count = 0;
                    s.basket.add(b);
                }
                b.count++;
                return text("\u0628\u0647 \u0633\u0628\u062f \u062e\u0631\u06cc\u062f \u0627\u0636\u0627\u0641\u0647 \u0634\u062f"); // added to the basket
            }
            case "readbasket.php": {
                User x = u(q, "email");
                int n = x == null ? 0 : basketOf(x).size();
                return text(n == 0 ? "not exist" : String.valueOf(n));
            }
            case "showbasket.php": {
                User x = u(q, "email");
                List<Object> out = new ArrayList<>();
                if (x != null)
                    for (BasketRow b : basketOf(x)) {
                        Product pr = s.product(String.valueOf(b.idp));
                        if (pr == null) continue;
                        long unit = unitPrice(pr);
                        out.add(row("idbasket", String.valueOf(b.id), "idp", String.valueOf(pr.id), "title", pr.title,
                                "count", String.valueOf(b.count), "price", String.valueOf(unit),
                                "finalprice", String.valueOf(unit * b.count), "img", pr.img));
                    }
                return json(out);
            }
            case "maxcountbasket.php": {
                BasketRow b = basketRow(q);
                if (b == null) return text("error");
                Product pr = s.product(String.valueOf(b.idp));
                if (pr != null && b.count >= Store.toInt(pr.tedad, 0)) return text("max");
                b.count++;
                return text("ok");
            }
            case "mincountbasket.php": {
                BasketRow b = basketRow(q);
                if (b == null) return text("error");
                if (b.count <= 1) return text("min");
                b.count--;
                return text("ok");
            }
            case "deleteBasket.php": {
                BasketRow b = basketRow(q);
                if (b == null) return text("error");
                s.basket.remove(b);
                return text("ok");
            }
            case "discountcode.php": {
                User x = u(q, "email");
                String code = p(q, "discountcode");
                Discount d = s.discountCodes.stream().filter(c -> c.code.equalsIgnoreCase(code)).findFirst().orElse(null);
                if (x == null || d == null || code.isEmpty()) return text("error");
                if (d.usedBy.contains(x.username)) return text("repeat");
                d.usedBy.add(x.username);
                return text(d.value);
            }
            case "tedadmojood.php": {
                User x = u(q, "username");
                List<BasketRow> rows = x == null ? List.of() : basketOf(x);
                if (rows.isEmpty()) return text("\u0633\u0628\u062f \u062e\u0631\u06cc\u062f \u0634\u0645\u0627 \u062e\u0627\u0644\u06cc \u0627\u0633\u062a"); // basket empty
                for (BasketRow b : rows) {
                    Product pr = s.product(String.valueOf(b.idp));
                    if (pr == null || b.count > Store.toInt(pr.tedad, 0))
                        return text("\u0645\u0648\u062c\u0648\u062f\u06cc " + (pr == null ? "" : pr.title) + " \u06a9\u0627\u0641\u06cc \u0646\u06cc\u0633\u062a"); // not enough stock
                }
                return text("pay");
            }
            case "infobuy.php": {
                User x = u(q, "username");
                List<Object> out = new ArrayList<>();
                if (x != null) for (BasketRow b : basketOf(x)) out.add(row("idp", String.valueOf(b.idp)));
                return json(out);
            }
            case "sendTest.php":
                return new Reply(200, "text/html; charset=utf-8", "NULL".getBytes(StandardCharsets.UTF_8));

            // ---- addresses
            case "address.php": {
                User x = u(q, "email");
                if ("POST".equalsIgnoreCase(method)) {
                    List<Object> out = new ArrayList<>();
                    if (x != null)
                        for (Address a : addressesOf(x))
                            out.add(row("idadd", String.valueOf(a.id), "name", a.name, "address", a.add, "mobile", a.phone, "postcode", a.postcode));
                    return json(out);
                }
                return text(x == null || addressesOf(x).isEmpty() ? "no" : "yes");
            }
            case "insertaddress.php": {
                User x = u(q, "email");
                if (x == null) return text("error");
                Address a = new Address();
                a.id = s.newId(); a.user = x.username;
                a.name = (p(q, "name") + " " + p(q, "family")).trim();
                a.phone = p(q, "phone"); a.add = p(q, "add"); a.city = p(q, "city");
                a.province = p(q, "province"); a.postcode = p(q, "postcode");
                s.addresses.add(a);
                return text("ok");
            }
            case "editaddress.php": {
                // No address id is sent: the user's last address (the one the edit form showed) is changed.
                User x = u(q, "email");
                if (x == null) return text("error");
                List<Address> mine = addressesOf(x);
                Address a;
                if (mine.isEmpty()) {
                    a = new Address();
                    a.id = s.newId(); a.user = x.username;
                    s.addresses.add(a);
                } else {
                    a = mine.get(mine.size() - 1);
                }
                a.name = p(q, "name"); a.phone = p(q, "phone"); a.add = p(q, "add"); a.city = p(q, "city");
                a.province = p(q, "province"); a.postcode = p(q, "postcode");
                return text("ok");
            }
            case "editshowaddress.php": {
                User x = u(q, "email");
                List<Object> out = new ArrayList<>();
                if (x != null)
                    for (Address a : addressesOf(x))
                        out.add(row("name", a.name, "phone", a.phone, "add", a.add, "city", a.city, "province", a.province, "postcode", a.postcode));
                return json(out);
            }
            case "showaddressuser.php":
                return json(addressRows(u(q, "email")));
            case "finalshoweditaddress.php":
                return json(addressRows(u(q, "email")));
            case "deleteaddressuser.php": {
                User x = u(q, "idu");
                int id = Store.toInt(p(q, "id"), -1);
                boolean removed = x != null && s.addresses.removeIf(a -> a.id == id && a.user.equals(x.username));
                return text(removed ? "ok" : "error");
            }

            // ---- orders
            case "showorder.php": {
                User x = u(q, "email");
                List<Object> out = new ArrayList<>();
                if (x != null)
                    for (Order o : s.orders)
                        if (o.user.equals(x.username)) {
                            long total = o.items.stream().mapToLong(i -> Store.toLong(i.price) * i.count).sum();
                            out.add(row("id", o.id, "time", o.time, "date", o.date, "totalPrice", String.valueOf(total), "status", o.status));
                        }
                return json(out);
            }
            case "orderaddress.php": {
                Order o = order(q);
                return json(o == null ? List.of() : List.of(row("name", o.name, "add", o.add, "phone", o.phone)));
            }
            case "orderdetail.php": {
                Order o = order(q);
                List<Object> out = new ArrayList<>();
                if (o != null)
                    for (Item i : o.items)
                        out.add(row("idf", o.id, "product_name", i.title, "count", String.valueOf(i.count), "price", i.price));
                return json(out);
            }

            // ---- tickets
            case "newticket.php": {
                User x = u(q, "user_id");
                String title = p(q, "title"), question = p(q, "question"), st = p(q, "status");
                if (x == null || title.isEmpty()) return json(List.of());
                String[] now = nowJalali();
                Ticket t = new Ticket();
                t.id = s.newId(); t.user = x.username; t.title = title;
                t.status = st.equals("0") || st.equals("1") ? st : "2";
                t.date = now[0]; t.seen = "1";
                Message m = new Message();
                m.question = question;
                t.messages.add(m);
                s.tickets.add(t);
                return json(List.of(row("id", String.valueOf(t.id))));
            }
            case "addticket.php": {
                Ticket t = ticket(p(q, "id_ticket"));
                String question = p(q, "question");
                if (t == null || question.isEmpty()) return text("error");
                Message m = new Message();
                m.question = question;
                t.messages.add(m);
                return text("ok");
            }
            case "showticket.php": {
                Ticket t = ticket(p(q, "id_ticket"));
                List<Object> out = new ArrayList<>();
                if (t != null) {
                    if (p(q, "seen").equals("1")) t.seen = "1";
                    for (Message m : t.messages) out.add(row("question", m.question, "answer", m.answer, "imgUrl", m.imgUrl));
                }
                return json(out);
            }
            case "ticketTitle.php":
                return json(ticketTitles(u(q, "email")));
            case "counttick.php":
                return json(ticketTitles(u(q, "user_id")));

            // ---- comments and ratings
            case "comment.php": {
                Product pr = s.product(p(q, "id"));
                List<Object> out = new ArrayList<>();
                if (pr != null)
                    for (Comment c : s.comments)
                        if (c.idp == pr.id) {
                            long n = s.replies.stream().filter(r -> r.comment == c.id).count();
                            out.add(row("id", c.id, "name", c.name, "matn", c.matn, "idproduct", c.idp, "count", String.valueOf(n)));
                        }
                return json(out);
            }
            case "insertcomment.php": {
                Product pr = s.product(p(q, "id"));
                String text = p(q, "comment");
                if (pr == null || text.isEmpty()) return text("error");
                Comment c = new Comment();
                c.id = s.newId(); c.idp = pr.id; c.name = p(q, "name"); c.matn = text;
                s.comments.add(c);
                return text("ok");
            }
            case "showReplyComment.php": {
                int id = Store.toInt(p(q, "id"), -1);
                return json(s.replies.stream().filter(r -> r.comment == id).map(r -> row("name", r.name, "matn", r.matn)).collect(Collectors.toList()));
            }
            case "insertreply.php": {
                int id = Store.toInt(p(q, "id"), -1);
                Comment c = s.comments.stream().filter(x -> x.id == id).findFirst().orElse(null);
                String text = p(q, "matn");
                if (c == null || text.isEmpty()) return text("error");
                CommentReply r = new CommentReply();
                r.id = s.newId(); r.comment = c.id; r.idp = c.idp; r.name = p(q, "name"); r.matn = text;
                s.replies.add(r);
                return text("ok");
            }
            case "rating.php": {
                User x = u(q, "username");
                Product pr = s.product(p(q, "idp"));
                double v;
                try { v = Double.parseDouble(p(q, "rate")); } catch (NumberFormatException e) { v = 0; }
                int r = (int) Math.round(v);
                if (x == null || pr == null || r < 1 || r > 5)
                    return text("\u062e\u0637\u0627 \u062f\u0631 \u062b\u0628\u062a \u0627\u0645\u062a\u06cc\u0627\u0632"); // rating not saved
                Rating old = s.ratings.stream().filter(y -> y.idp == pr.id && y.user.equals(x.username)).findFirst().orElse(null);
                if (old == null) {
                    old = new Rating();
                    old.idp = pr.id; old.user = x.username;
                    s.ratings.add(old);
                }
                old.rate = r;
                return text("\u0627\u0645\u062a\u06cc\u0627\u0632 \u0634\u0645\u0627 \u062b\u0628\u062a \u0634\u062f"); // your rating was saved
            }
            case "user_rate.php": {
                User x = u(q, "username");
                Product pr = s.product(p(q, "idp"));
                Rating r = x == null || pr == null ? null
                        : s.ratings.stream().filter(y -> y.idp == pr.id && y.user.equals(x.username)).findFirst().orElse(null);
                return json(List.of(r == null ? row("rate", "0", "confirm", "0") : row("rate", String.valueOf(r.rate), "confirm", "1")));
            }
            default:
                return notFound();
        }
    }
}
