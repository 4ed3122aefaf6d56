package unnamed;

final class Position {

    int x;
    int y;

    public int age = 0;

    RoadCanvas game;

    /**
     * age, which updateBlast counts up, starts at zero.
     */
    public Position( int x , int y, RoadCanvas game){
        this.game = game;
        this.x = x;
        this.y = y;

    }

}
