/* Part of the stub shop backend (see StubServer): log in, register, passwords, account settings. */
package stubserver;

class AccountRoutes {

    static void register(StubServer s) {
        Store store = s.store();
    }
}
