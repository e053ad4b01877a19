/* Part of the stub shop backend (see StubServer): goods lists, search, zones, red packets. */
package stubserver;

class GoodsRoutes {

    static void register(StubServer s) {
        Store store = s.store();
    }
}
