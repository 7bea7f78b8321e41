package com.renvavik.v22;

/*
 * Card item shown by CardPresenter: a title and the URL it opens (also the card image URL)
 */
public class Movie {
    private long id;
    private String title;
    private String cardImageUrl;

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public void setCardImageUrl(String cardImageUrl) {
        this.cardImageUrl = cardImageUrl;
    }
}
