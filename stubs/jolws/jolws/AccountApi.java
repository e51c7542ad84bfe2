// Stand-in for the app's JOLWS server, for tests and local runs (not the real server).
// AccountApi: login, password reset and change, login-id check, registration, profile edit,
// and the package lists and fee details (server-contract.md sections 2.1 and 2.2).
package jolws;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import static jolws.Json.obj;

final class AccountApi {
    /** The app's own EmailValidator pattern. */
    private static final Pattern EMAIL =
            Pattern.compile("^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern NAME = Pattern.compile("[\\p{L} .'-]+");
    private static final Pattern MOBILE = Pattern.compile("\\+?[0-9 -]{10,15}");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store s;

    AccountApi(Store s) {
        this.s = s;
    }

    /** authenticateauthenticationService: POST form, or GET with a query (CHECK_DOMAIN_URL). */
    JsonElement login(Req r) {
        String loginId = r.str("loginID"), password = r.str("password");
        if (loginId.isEmpty() || password.isEmpty()) {
            return Json.error(3);
        }
        Store.User u = s.userByLogin(loginId);
        if (u == null || !u.password.equals(password)) {
            return Json.status("false");
        }
        if (!u.accountStatus) {
            return Json.error(219);
        }
        JsonObject user = obj("UserRecordID", u.userRecordId, "LoginID", u.loginId, "FirstName", u.firstName,
                "LastName", u.lastName, "MobileNumber", u.mobileNumber, "EmailID", u.emailId,
                "AccountStatus", u.accountStatus, "RegisteredDate", u.registeredDate, "UserType", u.userType,
                "Category", u.category);
        if (u.dob != null) {
            user.addProperty("DOB", u.dob);
        }
        return Json.status("true", "USER", Json.arr(user));
    }

    /** resetPasswordUserDetails.action: a new password, told in Message (no mail is sent). */
    JsonElement resetPassword(Req r) {
        String loginId = r.str("loginID").trim(), email = r.str("emailID").trim();
        Store.User u = loginId.isEmpty() ? null : s.userByLogin(loginId);
        if (u == null && !email.isEmpty()) {
            u = s.userByEmail(email);
        }
        if (u == null) {
            return obj("transaction", "0", "Message", "No account is registered with this e-mail address.");
        }
        StringBuilder password = new StringBuilder();
        String letters = "abcdefghjkmnpqrstuvwxyz23456789";
        for (int i = 0; i < 8; i++) {
            password.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        u.password = password.toString();
        return obj("transaction", "1", "Message", "Your password has been reset. Your new password is " + u.password);
    }

    /** checkLoginAvailabilityauthenticationService: "true" means the id is already taken. */
    JsonElement loginAvailability(Req r) {
        String loginId = r.str("loginID").trim();
        if (loginId.isEmpty()) {
            return Json.error(4);
        }
        boolean taken = s.userByLogin(loginId) != null || s.userByEmail(loginId) != null;
        return Json.status(taken ? "true" : "false");
    }

    /** getAllActivepackageList.action: an object, not an array. */
    JsonElement packageList() {
        JsonArray list = new JsonArray();
        for (Store.Package p : s.packages) {
            if (p.active) {
                list.add(obj("PackageID", p.packageId, "PackageName", p.packageName));
            }
        }
        return obj("TransactionStatus", "Success", "ActivePackageList", list);
    }

    /** registerregisterUser: POST form; answers [{"RESULT":"Success"}] or RESULT Error + ERROR. */
    JsonElement register(Req r) {
        String first = r.str("firstName").trim(), last = r.str("lastName").trim(), email = r.str("emailID").trim();
        String mobile = r.str("mobileNumber").trim(), loginId = r.str("loginID").trim(), password = r.str("password");
        int error = 0;
        if (first.isEmpty() || last.isEmpty()) {
            error = 12;
        } else if (!NAME.matcher(first + " " + last).matches()) {
            error = 13;
        } else if (email.isEmpty()) {
            error = 16;
        } else if (!EMAIL.matcher(email).matches()) {
            error = 17;
        } else if (!mobile.isEmpty() && !MOBILE.matcher(mobile).matches()) {
            error = 15;
        } else if (loginId.isEmpty()) {
            error = 4;
        } else if (password.length() < 6) {
            error = 5;
        } else if (s.userByLogin(loginId) != null) {
            error = 204;
        } else if (s.userByEmail(email) != null) {
            error = 212;
        }
        List<Store.Package> chosen = error == 0 ? chosenPackages(r.str("selectedPackageJsonArray")) : null;
        if (error == 0 && chosen == null) {
            error = 233;
        }
        if (error != 0) {
            return Json.arr(obj("RESULT", "Error", "ERROR", error));
        }
        Store.User u = new Store.User();
        u.userRecordId = s.nextUserId++;
        u.loginId = loginId;
        u.password = password;
        u.firstName = first;
        u.lastName = last;
        u.emailId = email;
        u.mobileNumber = mobile;
        u.registeredDate = Store.today();
        s.users.add(u);
        for (Store.Package p : chosen) {
            s.subscribe(u.userRecordId, p.packageId);
        }
        return Json.arr(obj("RESULT", "Success", "UserRecordID", u.userRecordId));
    }

    /** The packages of a JSON array text like "[3,7]", or null if empty, bad or not active. */
    private List<Store.Package> chosenPackages(String text) {
        List<Store.Package> list = new ArrayList<>();
        try {
            for (JsonElement e : new JsonParser().parse(text).getAsJsonArray()) {
                Store.Package p = s.pkg(e.getAsInt());
                if (p == null || !p.active) {
                    return null;
                }
                if (!list.contains(p)) {
                    list.add(p);
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return list.isEmpty() ? null : list;
    }

    /** updateUserDetails.action: fullName is the first name only, lastName the last; e-mail and mobile may be empty. */
    JsonElement editUser(Req r) {
        Store.User u = s.user(r.integer("userRecordId"));
        String name = r.str("fullName").trim(), mobile = r.str("mobileNumber").trim(), email = r.str("emailID").trim();
        String last = r.str("lastName").trim();
        Store.User emailOwner = email.isEmpty() ? null : s.userByEmail(email);
        if (u == null || !NAME.matcher(name).matches() || !last.isEmpty() && !NAME.matcher(last).matches()
                || !email.isEmpty() && (!EMAIL.matcher(email).matches() || emailOwner != null && emailOwner != u)
                || !mobile.isEmpty() && !MOBILE.matcher(mobile).matches()) {
            return obj("transaction", "0");
        }
        u.firstName = name;
        if (!last.isEmpty()) {
            u.lastName = last;
        }
        u.mobileNumber = mobile;
        u.emailId = email;
        return obj("transaction", "1");
    }

    /** changePasswordUserDetails.action: ERROR "205" when the old password is wrong. */
    JsonElement changePassword(Req r) {
        Store.User u = s.user(r.integer("userRecordId"));
        if (u == null) {
            return obj("transaction", "0", "Message", "Unknown user.");
        }
        if (!u.password.equals(r.str("oldPassword"))) {
            return obj("transaction", "0", "ERROR", "205");
        }
        String newPassword = r.str("newPassword");
        if (newPassword.length() < 6) {
            return obj("transaction", "0", "Message", "The new password must have at least 6 characters.");
        }
        u.password = newPassword;
        return obj("transaction", "1");
    }

    /** getUserPackageListpackageList: unsubscribed active packages, then the user's subscriptions. */
    JsonElement userPackageList(Req r) {
        int userId = r.integer("userRecordID");
        if (userId <= 0) {
            return Json.error(6);
        }
        if (s.user(userId) == null) {
            return Json.error(202);
        }
        JsonArray available = new JsonArray(), subscribed = new JsonArray();
        for (Store.Package p : s.packages) {
            if (p.active && s.subscription(userId, p.packageId) == null) {
                available.add(packageJson(p));
            }
        }
        for (Store.Package p : s.packages) {
            Store.Subscription sub = s.subscription(userId, p.packageId);
            if (sub == null) {
                continue;
            }
            JsonObject o = packageJson(p);
            o.addProperty("StudentID", userId);
            o.addProperty("SubscriptionDate", sub.subscriptionDate);
            o.addProperty("LastUpdate", sub.lastUpdate);
            o.addProperty("BlockStatus", false);
            o.addProperty("Paid", sub.paid);
            o.addProperty("PackageExpiriedString", s.expiry(sub).format(Store.DAY));
            o.addProperty("PackageExpiried", s.expired(sub));
            o.addProperty("PackageCategoryName", p.packageCategoryName);
            o.addProperty("AddMorePackage", available.size() > 0);
            subscribed.add(o);
        }
        return Json.status("Success", "AvailablePackageList", available, "UserPaidPackageList", subscribed);
    }

    private JsonObject packageJson(Store.Package p) {
        JsonArray boards = new JsonArray();
        for (Store.Board b : p.boards) {
            JsonArray classes = new JsonArray();
            for (Store.SchoolClass c : b.classes) {
                classes.add(obj("ClassID", c.classId, "ClassName", c.className));
            }
            boards.add(obj("BoardID", b.boardId, "BoardName", b.boardName, "ClassList", classes));
        }
        return obj("PackageID", p.packageId, "PackageName", p.packageName, "PackageCreationDate", p.packageCreationDate,
                "PackageCost", Json.num(p.packageCost), "Active", p.active, "PackageCategoryID", p.packageCategoryId,
                "Duration", p.duration, "DurationDD", p.duration % 30, "DurationMM", p.duration / 30, "BoardList", boards);
    }

    /** feeDetailsSubscribedCourse.action: a single object of numeric strings. */
    JsonElement feeDetails(Req r) {
        Store.Package p = s.pkg(r.integer("packageID"));
        if (p == null) {
            return obj("TransactionStatus", "Error", "ERROR", 8);
        }
        Store.Subscription sub = s.subscription(r.integer("userRecordID"), p.packageId);
        double payable = p.packageCost - p.discount;
        double paid = sub != null && sub.paid ? payable : 0;
        return obj("TransactionStatus", "Success", "TotalAmount", Json.num(p.packageCost), "PayableAmount", Json.num(payable),
                "AmountPaid", Json.num(paid), "DueAmount", Json.num(payable - paid),
                "SubscriptionDate", sub == null ? "" : sub.subscriptionDate,
                "PackageExpiried", String.valueOf(sub != null && s.expired(sub)));
    }
}
