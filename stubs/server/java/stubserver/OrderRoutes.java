/* Part of the stub shop backend (see StubServer): orders, ledgers, placing orders, paying. */
package stubserver;

class OrderRoutes {

    static void register(StubServer s) {
        Store store = s.store();
    }
}
