// Stand-in for GeckoView (a renderer, not rebuilt here): it renders nothing; the types and members the program uses.
package org.mozilla.geckoview;

public class Autocomplete {
    public static class CreditCardSelectOption {
    }

    public static class LoginSaveOption {
    }

    public static class LoginSelectOption {
    }
}
