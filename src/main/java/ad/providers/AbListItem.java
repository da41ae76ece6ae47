/*
 * Plain data holder for one list entry: a title, description, rating, phone number, type and image
 * color, exposed through getters plus a toString that prints every field for logging.
 */
package ad.providers;

public class AbListItem {
    private String title;
    private String description;
    private int rating;
    private String phoneNumber;
    private int type;
    private int imageColor;

    /**
     * The only constructor sets nothing, so each field keeps its Java default: null for the
     * strings and 0 for the ints.
     */
    public AbListItem() {

    }

    @Override
    public String toString() {
        return "ABListItem{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", rating=" + rating +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", type=" + type +
                ", imageColor=" + imageColor +
                '}';
    }

    public int getType() {
        return type;
    }

    public int getImageColor() {
        return imageColor;
    }

    public String getTitle() {
        return title;
    }

    public int getRating() {
        return rating;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
