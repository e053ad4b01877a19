/* Part of the stub shop backend (see StubServer): the home tab and categories. */
package stubserver;

class HomeRoutes {

    static void register(StubServer s) {
        Store store = s.store();
    }
}
