// Stand-in for the app's JOLWS server, for tests and local runs (not the real server).
// Json: small helpers to build Gson 2.3 trees in the shapes the app reads.
package jolws;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

final class Json {
    private Json() {
    }

    /** An object from key, value pairs; values may be JSON elements, numbers, booleans or text. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            put(o, (String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String key, Object value) {
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value);
        } else {
            o.addProperty(key, value == null ? "" : value.toString());
        }
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement item : items) {
            a.add(item);
        }
        return a;
    }

    /** The usual list answer: an array holding one object with TransactionStatus first. */
    static JsonArray status(String status, Object... more) {
        JsonObject o = obj("TransactionStatus", status);
        for (int i = 0; i < more.length; i += 2) {
            put(o, (String) more[i], more[i + 1]);
        }
        return arr(o);
    }

    static JsonArray error(int code) {
        return status("Error", "ERROR", code);
    }

    /** A mark rounded to two places, as a JSON number without needless zeros (4, -1, 2.5). */
    static BigDecimal number(double value) {
        BigDecimal b = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return b.signum() == 0 ? BigDecimal.ZERO : b.scale() < 0 ? b.setScale(0) : b;
    }

    /** The same as text, for the keys the app reads with getString and parses as a number. */
    static String num(double value) {
        return number(value).toPlainString();
    }
}
