/* Part of the stub shop backend (see StubServer): goods detail, seckill, coupon shop. */
package stubserver;

class DetailRoutes {

    static void register(StubServer s) {
        Store store = s.store();
    }
}
