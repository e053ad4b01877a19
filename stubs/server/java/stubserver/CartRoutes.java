/* Part of the stub shop backend (see StubServer): the cart. */
package stubserver;

class CartRoutes {

    static void register(StubServer s) {
        Store store = s.store();
    }
}
