/* Part of the stub shop backend (see StubServer): the live host (rooms, nicknames). */
package stubserver;

class LiveRoutes {

    static void register(StubServer s) {
        // Sets the nickname the user shows in live rooms.
        s.route("/api/addons/live/live/setNickname", req -> {
            Store.User user = req.user();
            String nickname = req.require("nickname", "请输入昵称");
            user.data.addProperty("live_nickname", nickname);
            return nickname;
        });
    }
}
