/*
 * Stand-in for the shop's PHP server, used for running and testing the app; not the real server.
 * Store: the in-memory data of the stand-in, loaded afresh from the seed file (seed.json) on each
 * start. Field names match the seed's keys; Gson fills them.
 */
package shopserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static class User { String username = "", pass = "", name = "", family = "", phone = "", moaref = ""; }
    public static class Category { int id; String name = ""; int parent; }
    public static class Brand { int id; String name = ""; }
    public static class Row { String title = "", val = ""; }
    public static class Product {
        int id; String title = "", intro = "", attr = "", val = "";
        String price = "0", preprice = "0", tedad = "0", img = "";
        List<String> pics = new ArrayList<>();
        int brand, cat, sold; boolean special;
        List<Row> fani = new ArrayList<>();
    }
    public static class Pic { String id = "", pic = ""; }
    public static class News { int id; String title = "", image = "", text = ""; List<Integer> products = new ArrayList<>(); }
    public static class Rating { int idp; String user = ""; int rate; }
    public static class Comment { int id, idp; String name = "", matn = ""; }
    public static class CommentReply { int id, comment, idp; String name = "", matn = ""; }
    public static class BasketRow { int id, idp, count; String user = ""; }
    public static class Favorite { int id, idp; String user = ""; }
    public static class Discount { String code = "", value = "1"; List<String> usedBy = new ArrayList<>(); }
    public static class Address { int id; String user = "", name = "", phone = "", add = "", city = "", province = "", postcode = ""; }
    public static class Item { int idp, count; String title = "", price = "0"; }
    public static class Order { int id; String user = "", time = "", date = "", status = "2", name = "", add = "", phone = ""; List<Item> items = new ArrayList<>(); }
    public static class Message { String question = "", answer = "", imgUrl = ""; }
    public static class Ticket { int id; String user = "", title = "", status = "2", date = "", seen = "1"; List<Message> messages = new ArrayList<>(); }

    String versionCode = "17", versionName = "17", about = "", guide = "";
    Map<String, String> contact = new HashMap<>();
    Map<String, String> startMessage = new HashMap<>();
    List<User> users = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Brand> brands = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    List<Pic> slider = new ArrayList<>();
    List<Pic> banners = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<Rating> ratings = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<CommentReply> replies = new ArrayList<>();
    List<BasketRow> basket = new ArrayList<>();
    List<Favorite> favorites = new ArrayList<>();
    List<Discount> discountCodes = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Ticket> tickets = new ArrayList<>();

    /** Sign-up codes the app generated, by phone (logged, as the real server would text them). */
    transient Map<String, String> codes = new HashMap<>();
    transient int installs;
    /** Next free id, one counter for all rows; starts above every seeded id. */
    transient int nextId = 1000;

    static Store load(Path seed) throws IOException {
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            Store s = new Gson().fromJson(r, Store.class);
            if (s == null) s = new Store();
            s.codes = new HashMap<>();
            s.nextId = 1000;
            return s;
        }
    }

    int newId() { return nextId++; }

    User user(String username) {
        if (username == null || username.isEmpty()) return null;
        for (User u : users) if (u.username.equals(username)) return u;
        return null;
    }

    User userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    Product product(String id) {
        int n = toInt(id, -1);
        for (Product p : products) if (p.id == n) return p;
        return null;
    }

    Brand brand(int id) {
        for (Brand b : brands) if (b.id == id) return b;
        return null;
    }

    Category category(int id) {
        for (Category c : categories) if (c.id == id) return c;
        return null;
    }

    /** Whether product category pc is category id or lies below it. */
    boolean inCategory(int pc, int id) {
        for (int c = pc, guard = 0; c != 0 && guard < 10; guard++) {
            if (c == id) return true;
            Category cat = category(c);
            if (cat == null) return false;
            c = cat.parent;
        }
        return false;
    }

    static int toInt(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return dflt; }
    }

    static long toLong(String s) {
        try { return Long.parseLong(s.trim()); } catch (RuntimeException e) { return 0; }
    }
}
