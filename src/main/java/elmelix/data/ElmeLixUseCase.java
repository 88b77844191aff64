package elmelix.data;

/**
 * ナビトップのアピール枠: the appeal frames of the Navi top, read and refreshed through the same
 * repository.
 */
public interface ElmeLixUseCase {
    ElmeLixRepository reader();

    ElmeLixRepository writer();
}
