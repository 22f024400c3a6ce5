package app.ui;

public final class BookFileImpl {
    private String name;

    public BookFileImpl(String name) {
        this.name = name;
    }
}
