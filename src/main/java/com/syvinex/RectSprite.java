/*
 * A sprite modelled as an axis-aligned rectangle that holds position, size, tint, rotation, a
 * frame animation and a list of attached components, and answers collision, distance and direction
 * queries against lists of other sprites, by default SpriteManager.entityList. A sprite is filled
 * in by one of the create overloads, often through createReturn, then driven each frame by update,
 * which advances the animation before updating components. Most query overloads only supply
 * defaults (own hit box size, the shared entity list, a zero limit) and funnel into the
 * five-argument boolean testCollisionAt overlap test. Many temporary vectors and lists come from
 * SpriteManager.requestObject rather than being allocated with new.
 */
package com.syvinex;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class RectSprite implements Serializable
{
    /**
     * Shared default argument list; sprites created without args all reference this one instance
     * and reset points args back to it, so mutating it would change the args of every sprite
     * holding it, which is why addToArgs checks identity against it.
     */
    public static ArrayList<String> noArgs =new ArrayList<>();

    /**
     * Flag for sprites that the adjacent collision checks ignore; those checks compare against the
     * literal "noCollision" rather than this field, so the two must stay equal.
     */
    public static String noCollision ="noCollision";

    public float x;
    public float y;
    public float width;
    public float height;
    /**
     * Collision box width and height used by the default-size queries; create sets it to 0.6 times
     * SpriteManager.baseObjectSize unless args contain "noColCheck", and reset leaves it
     * unchanged.
     */
    private Vector2 hitBoxSize = new Vector2();
    /**
     * Per-axis sign, 1 or -1, set by the mirror methods; it starts at (0,0) and only becomes (1,1)
     * once initial runs or a mirror method sets it.
     */
    private Vector2 mirror = new Vector2();

    /**
     * Transient, so after Java deserialization this and the other transient fields are null until
     * set again.
     */
    public transient SerializableTexture texture;
    /**
     * Texture restored by stopAnimation; setTexture updates it, setTextureWithoutOverrision does
     * not.
     */
    public transient SerializableTexture defaultTexture;
    public float rotation =0;
    public float alpha=1.0f;
    public float red=1.0f;
    public float blue=1.0f;
    public float green=1.0f;
    public float brightness=1.0f;


    public boolean renderWithTiling=false;
    public float tilingWidth=SpriteManager.baseObjectSize;
    public float tilingHeight=SpriteManager.baseObjectSize;

    public Vector2 hitBoxCenterOffset=new Vector2(0,0);
    /**
     * Added to the probe position in testCollisionAt, shifting this sprite's hit box but never the
     * other sprite's.
     */
    public Vector2 hitBoxOffset=new Vector2(0,0);
    public Vector2 imageOffset =new Vector2(0,0);


    /**
     * Frames of the running animation, or null when none plays; updateAnimation copies the current
     * frame into texture.
     */
    public transient SerializableTexture[] activeAnimation =null;
    public int activeAnimationFrame=0;

    /**
     * activeAnimationTime is the duration of one run (total time divided by run count),
     * activeAnimationTimer counts down the current frame, and activeAnimationAmount is the number
     * of runs still to play.
     */
    public float activeAnimationTime =0;
    public float activeAnimationTimer=0;
    public int activeAnimationAmount =1;



    public float displayRotationOffset=0;
    /**
     * Default layer 5, which reset also restores.
     */
    public int layer=5;

    public Vector2 scale = new Vector2(1,1);
    public ArrayList<String> args=new ArrayList<>();
    public ArrayList<Component> componentArray=new ArrayList<>();
    public String group;
    public HashMap<String,Component> componentMap=new HashMap<>();
    public float divOffSet=3;
    public String name ="";

    /**
     * Resets mirroring to unflipped, then calls initial on each component in list order.
     */
    public void initial()
    {
        mirror.x=1;
        mirror.y=1;
        try {
            for (int i = 0; i < componentArray.size(); i++) {
                componentArray.get(i).initial();
            }
        }
        catch(Exception e)
        {

        }

    }

    public void update()
    {
        // The animation step runs before the component loop, so during component updates texture
        // already holds this frame's animation image.
        updateAnimation();
        // Adds 360 only once, so -30 becomes 330 and 0 becomes 360, but -400 only becomes -40.
        if(rotation<=0)
        {
        rotation+=360;
        }
        try {
            for (int i = 0; i < componentArray.size(); i++) {
                componentArray.get(i).update();
            }
        }
        catch(Exception e) {

        }

    }

    /**
     * Convenience overloads that build size and position vectors and defer to the four-argument
     * create.
     */
    public void create(SerializableTexture texture, float sizeXY, float posX, float posY,ArrayList<String> args)
    {
        create(texture,new Vector2(sizeXY, sizeXY), new Vector2(posX,posY),args);
    }

    public void create(SerializableTexture texture, float sizeX, float sizeY, float posX, float posY,ArrayList<String> args)
    {
        create(texture,new Vector2(sizeX, sizeY), new Vector2(posX,posY),args);
    }

    public void create(SerializableTexture texture, float sizeXY, Vector2 position,ArrayList<String> args)
    {
        create(texture,new Vector2(sizeXY, sizeXY), position,args);
    }

    public void create(SerializableTexture texture, Vector2 size, float posX, float posY,ArrayList<String> args)
    {
        create(texture,size, new Vector2(posX,posY),args);
    }
    public void addToArgs(String arg)
    {
        // Compared by identity: while args still refers to the shared noArgs list, a private list
        // is made first so the arg is not added to every sprite sharing the default. A list passed
        // to create is used as is, so adding here also changes the caller's list.
        if(args==noArgs) args=new ArrayList<>();
        args.add(arg);
    }

    /**
     * Sets both current and default texture, size and position, and stores the args list by
     * reference without copying it.
     */
    public void create(SerializableTexture texture, Vector2 size, Vector2 position,ArrayList<String> args)
    {
        this.texture=texture;
        this.defaultTexture=texture;
        setSize(size.x,size.y);
        setPosition(position);
        this.args=args;
        // Unless "noColCheck" is given, the hit box becomes a square of 0.6 times baseObjectSize,
        // for example 19.2 when baseObjectSize is 32; with the flag the previous hitBoxSize stays,
        // which is zero on a newly constructed sprite.
        if(!args.contains("noColCheck"))
        {
            float mult= 0.6f;
            hitBoxSize.x=SpriteManager.baseObjectSize*mult;
            hitBoxSize.y=SpriteManager.baseObjectSize*mult;
        }
    }

    public static RectSprite createReturn(SerializableTexture texture, Vector2 size, Vector2 position, ArrayList<String> args)
    {
        // The instance comes from SpriteManager.requestRectSprite rather than new, then is filled
        // in by create.
        RectSprite r=SpriteManager.requestRectSprite();
        r.create(texture,size,position,args);
        return r;
    }

    /**
     * Overloads without args use the shared noArgs list.
     */
    public void create(SerializableTexture texture,Vector2 size, Vector2 position)
    {create(texture,size, position,noArgs);

    }

    public void create(SerializableTexture texture,float size, Vector2 position)
    {create(texture,size, position,noArgs);

    }



    public float getX()
    {
        return this.x;
    }

    public float getY()
    {
        return this.y;
    }

    public void setX(float x)
    {
        this.x = x;
    }

    public void setY(float y)
    {
        this.y = y;
    }

    public void setPosition(float x, float y)
    {
        this.setX(x);
        this.setY(y);
    }

    public void setPosition(Vector2 aPosition)
    {
        this.setX(aPosition.x);
        this.setY(aPosition.y);
    }

    public void setPosition(Vector3 aPosition)
    {
        this.setX(aPosition.x);
        this.setY(aPosition.y);
    }

    public float getWidth()
    {
        return this.width;
    }

    public void setWidth(float width)
    {
        this.width = width;
    }

    public float getHeight()
    {
        return this.height;
    }

    public void setHeight(float height)
    {
        this.height = height;
    }

    /**
     * Returns a new vector each call, unlike getPositionVec3, which takes one from
     * SpriteManager.requestObject and sets z to 0.
     */
    public Vector2 getPositionVec2()
    {
        return new Vector2(this.x, this.y);
    }
    public Vector3 getPositionVec3()
    {Vector3 v3 =(Vector3) SpriteManager.requestObject(Vector3.class);
        v3.set(getX(),getY(),0);
    return v3;}

    /**
     * Writes the components in place, so the existing hitBoxOffset instance is kept.
     */
    public void setHitBoxOffset(Vector2 offset)
    {
    this.setHitBoxOffset(offset.x,offset.y);
    }

    public void setHitBoxOffset(float x, float y)
    {
        this.hitBoxOffset.x=x;
        this.hitBoxOffset.y=y;

    }

    /**
     * Returns the live hitBoxSize instance, so writes to it change this sprite's hit box.
     */
    public Vector2 getHitBoxSize()
    {
        return this.hitBoxSize;
    }

    public float getHitBoxWidth()
    {
        return this.hitBoxSize.x;
    }

    public float getHitBoxHeight()
    {
        return this.hitBoxSize.y;
    }

    public boolean testCollisionAt(Vector2 offSet, RectSprite entity, Vector2 hitBoxSize)
    {
        return testCollisionAt(offSet.x, offSet.y, entity, hitBoxSize.x,hitBoxSize.y);
    }

    /**
     * Strict overlap test between this sprite's box at (x + hitBoxOffset.x, y + hitBoxOffset.y)
     * with the given width and height, and the other sprite's full width and height at its
     * position. Edges that only touch do not count: with x 0, width 10, no offset and the other at
     * x 10, the check 0 + 10 > 10 fails. It skips neither this sprite nor noCollision sprites.
     */
    public boolean testCollisionAt(float x, float y, RectSprite entity, float hitBoxWidth, float hitBoxHeight)
    {
        return (x + hitBoxOffset.x < entity.getX() + entity.getWidth() && x + hitBoxWidth + hitBoxOffset.x > entity.getX() && y + hitBoxOffset.y <entity.getY() + entity.getHeight() && y + hitBoxHeight +hitBoxOffset.y> entity.getY());
    }



    public RectSprite testCollisionAt(Vector2 offSet, Vector2 hitBoxSize)
    {
       return testCollisionAt(offSet, SpriteManager.entityList, hitBoxSize);
    }

    public RectSprite testCollisionAt(float x, float y, float hitBoxWidth, float hitBoxHeight)
    {
        return testCollisionAt(x, y, SpriteManager.entityList,hitBoxWidth,hitBoxHeight);
    }

    public RectSprite testCollisionAt(Vector2 offSet, ArrayList<RectSprite> entityList, Vector2 hitBoxSize)
    {
        return testCollisionAt(offSet.x, offSet.y, entityList, hitBoxSize.x,hitBoxSize.y);
    }



    /**
     * Returns the first sprite in list order that overlaps at the absolute (x, y), or null; unlike
     * getAdjacentColliderAt it includes this sprite and noCollision sprites.
     */
    public RectSprite testCollisionAt(float x, float y,ArrayList<RectSprite> entityList, float hitBoxWidth, float hitBoxHeight)
    {
        for(RectSprite e: entityList)
        {
            if(testCollisionAt(x, y, e,hitBoxWidth,hitBoxHeight))
            {
                return e;
            }
        }
        return null;
    }

    // max <= 0 means no limit on the number of colliders returned
    public ArrayList<RectSprite> getMultipleCollidersAt(float x, float y, ArrayList<RectSprite> spriteList, int max, float hitBoxWidth, float hitBoxHeight)
    {
        // Position is absolute, not relative to this sprite. The limit is checked before each
        // test, so with max 2 the loop breaks at the first sprite seen after two hits; this sprite
        // and noCollision sprites are not excluded.
        ArrayList<RectSprite> list =(ArrayList<RectSprite>) SpriteManager.requestObject(ArrayList.class);
        // Cleared so the result starts empty whatever list requestObject hands back.
        list.clear();
        for(RectSprite s: spriteList)
        {
            if (list.size() < max || max <=0){

                if(testCollisionAt(x,y,s,hitBoxWidth,hitBoxHeight))
                {
                    list.add(s);
                }
            }
            else
                {
                    break;
            }
        }
        return list;
    }

    public ArrayList<RectSprite> getMultipleCollidersAt(float x, float y,ArrayList<RectSprite> entityList, int max)
    {
        return getMultipleCollidersAt(x, y, entityList, max,hitBoxSize.x,hitBoxSize.y);
    }

    public ArrayList<RectSprite> getMultipleCollidersAt(float x, float y, int max)
    {
        return getMultipleCollidersAt(x, y, SpriteManager.entityList, max,hitBoxSize.x,hitBoxSize.y);
    }

    /**
     * A limit of 0 collects every overlapping sprite.
     */
    public ArrayList<RectSprite> getMultipleCollidersAt(float x, float y,ArrayList<RectSprite> entityList)
    {
        return getMultipleCollidersAt(x, y, entityList, 0,hitBoxSize.x,hitBoxSize.y);
    }

    public ArrayList<RectSprite> getMultipleCollidersAt(float x, float y)
    {
        return getMultipleCollidersAt(x, y, SpriteManager.entityList, 0,hitBoxSize.x,hitBoxSize.y);
    }

    public RectSprite getTrajectoryRayCast(Vector2 offSet,Vector2 trajectory, int maxDistance, Vector2 hitBoxSize)
    {
        return getTrajectoryRayCast(offSet,trajectory,maxDistance,SpriteManager.entityList,hitBoxSize);
    }

    public RectSprite getTrajectoryRayCast(Vector2 offSet,Vector2 trajectory, int maxDistance)
    {
        return getTrajectoryRayCast(offSet,trajectory,maxDistance,SpriteManager.entityList,this.hitBoxSize);
    }

    public RectSprite getTrajectoryRayCast(Vector2 offSet,float speed, int maxDistance)
    {
        return getTrajectoryRayCast(offSet,((Vector2)SpriteManager.requestObject(Vector2.class)).set(speed,speed),maxDistance,SpriteManager.entityList,this.hitBoxSize);
    }

    public RectSprite getTrajectoryRayCast(Vector2 offSet,Vector2 trajectory, int maxDistance, ArrayList<RectSprite> spriteList)
    {
        return getTrajectoryRayCast(offSet,trajectory,maxDistance,spriteList,this.hitBoxSize);
    }


    /**
     * Probes offsets from this sprite's position at steps i = 1 to maxDistance - 1, each offset
     * being the component product offSet * trajectory * i, and returns the first collidable
     * non-self hit or null. For offSet (1,0), trajectory (5,5) and maxDistance 4 the probes are x
     * offsets 5, 10 and 15 with y offset 0. With maxDistance 1 or less nothing is probed and null
     * is returned.
     */
    public RectSprite getTrajectoryRayCast(Vector2 offSet,Vector2 trajectory, int maxDistance, ArrayList<RectSprite> spriteList,Vector2 hitBoxSize)
    {
        RectSprite rayCastHit= null;

        for(int i=1; i<maxDistance;i++)
        {

            Vector2 spaceToCheck = (Vector2)SpriteManager.requestObject(Vector2.class);
            spaceToCheck.x=offSet.x*trajectory.x*i;
            spaceToCheck.y=offSet.y*trajectory.y*i;
            rayCastHit= getAdjacentColliderAt(spaceToCheck,spriteList,hitBoxSize);
            if(rayCastHit!= null)
            {
                break;
            }
        }
        return rayCastHit;
    }


    /**
     * Uses speed on both axes, so any difference in direction comes only from offSet.
     */
    public RectSprite getTrajectoryRayCast(Vector2 offSet,float speed, int maxDistance, ArrayList<RectSprite> spriteList,Vector2 hitBoxSize)
    {
        Vector2 trajectory = (Vector2)SpriteManager.requestObject(Vector2.class);
        trajectory.x=speed;
        trajectory.y=speed;
        return getTrajectoryRayCast(offSet,trajectory,maxDistance,spriteList,hitBoxSize);
    }

    public RectSprite getTrajectoryRayCast(Vector2 offSet,float speed, int maxDistance,Vector2 hitBoxSize)
    {
        Vector2 trajectory = (Vector2)SpriteManager.requestObject(Vector2.class);
        trajectory.x=speed;
        trajectory.y=speed;
        return getTrajectoryRayCast(offSet,trajectory,maxDistance,SpriteManager.entityList,hitBoxSize);
    }





    public RectSprite getAdjacentColliderAt(Vector2 offSet, ArrayList<RectSprite> spriteList,Vector2 hitBoxSize)
    {
        return getAdjacentColliderAt(offSet.x,offSet.y,spriteList,hitBoxSize.x,hitBoxSize.y);
    }

    public RectSprite getAdjacentColliderAt(Vector2 offSet,Vector2 hitBoxSize)
    {
        return getAdjacentColliderAt(offSet.x,offSet.y,SpriteManager.entityList,hitBoxSize.x,hitBoxSize.y);
    }


    public RectSprite getAdjacentColliderAt(Vector2 offSet)
    {
        return getAdjacentColliderAt(offSet.x,offSet.y,SpriteManager.entityList,hitBoxSize.x,hitBoxSize.y);
    }

    public RectSprite getAdjacentColliderAt(float offSetX, float offSetY)
    {
        return getAdjacentColliderAt(offSetX,offSetY,SpriteManager.entityList,hitBoxSize.x,hitBoxSize.y);
    }

    public RectSprite getAdjacentColliderAt(float offSetX, float offSetY, float hitBoxX, float hitBoxY)
    {
        return getAdjacentColliderAt(offSetX,offSetY,SpriteManager.entityList,hitBoxX,hitBoxY);
    }


    /**
     * The probe sits at this sprite's position plus the offset; this sprite and sprites whose args
     * contain "noCollision" are skipped, and the first remaining overlap in list order wins.
     */
    public RectSprite getAdjacentColliderAt(float offSetX, float offSetY, ArrayList<RectSprite> spriteList,float hitBoxX, float hitBoxY)
    {
        float newPosX=this.getX()+offSetX;
        float newPosY=this.getY()+offSetY;
        for(RectSprite s: spriteList)
        {
            if(s!=this){
                if(testCollisionAt(newPosX,newPosY,s,hitBoxX,hitBoxY))
                {
                    if(!s.args.contains("noCollision"))
                    {
                        return s;
                    }

                }
            }
        }
        return null;
    }

    /**
     * Converts the offset to an absolute position and delegates, so unlike getAdjacentColliderAt
     * these results can include this sprite and noCollision sprites.
     */
    public ArrayList<RectSprite> getMultipleAdjacentCollidersAt(float x, float y, ArrayList<RectSprite> spriteList, int max, float hitBoxWidth, float hitBoxHeight)
    {
        return getMultipleCollidersAt(this.getX()+x, this.getY()+y, spriteList,max,hitBoxWidth,hitBoxHeight);
    }

    public ArrayList<RectSprite> getMultipleAdjacentCollidersAt(float x, float y,ArrayList<RectSprite> spriteList, int max)
    {
        return getMultipleCollidersAt(this.getX()+x, this.getY()+y, spriteList,max,hitBoxSize.x,hitBoxSize.y);
    }

    public ArrayList<RectSprite> getMultipleAdjacentCollidersAt(float x, float y, int max)
    {
        return getMultipleCollidersAt(this.getX()+x, this.getY()+y, SpriteManager.entityList, max,hitBoxSize.x,hitBoxSize.y);
    }

    public ArrayList<RectSprite> getMultipleAdjacentCollidersAt(float x, float y,ArrayList<RectSprite> spriteList)
    {
        return getMultipleCollidersAt(this.getX()+x, this.getY()+y, spriteList, 0,hitBoxSize.x,hitBoxSize.y);
    }

    public ArrayList<RectSprite> getMultipleAdjacentCollidersAt(float x, float y)
    {
        return getMultipleCollidersAt(this.getX()+x, this.getY()+y, SpriteManager.entityList, 0,hitBoxSize.x,hitBoxSize.y);
    }


    /**
     * Wraps the offsets in a requested vector and checks one sprite using this sprite's own hit
     * box size.
     */
    public boolean testAdjacentCollisionAt(float offSetX, float offSetY,RectSprite entity)
    {
        Vector2 vec=(Vector2)SpriteManager.requestObject(Vector2.class);
        vec.x=offSetX;
        vec.y=offSetY;
        return testAdjacentCollisionAt(vec,entity);
    }

    public boolean testAdjacentCollisionAt(float offSetX, float offSetY,ArrayList<RectSprite> entityList, Vector2 hitBoxSize)
    {
        Vector2 vec=(Vector2)SpriteManager.requestObject(Vector2.class);
        vec.x=offSetX;
        vec.y=offSetY;
        return testAdjacentCollisionAt(vec,entityList,hitBoxSize);
    }


    public boolean testAdjacentCollisionAt(float offSetX, float offSetY)
    {
        Vector2 vec=(Vector2)SpriteManager.requestObject(Vector2.class);
        vec.x=offSetX;
        vec.y=offSetY;

        return testAdjacentCollisionAt(vec,SpriteManager.entityList,hitBoxSize);
    }

    public boolean testAdjacentCollisionAt(Vector2 offSet)
    {
        return testAdjacentCollisionAt(offSet, SpriteManager.entityList,hitBoxSize);
    }

    /**
     * Here the hit box size comes from the arguments instead of hitBoxSize.
     */
    public boolean testAdjacentCollisionAt(float offSetX, float offSetY, float hitBoxWidth, float hitBoxHeight)
    {
        Vector2 vec=(Vector2)SpriteManager.requestObject(Vector2.class);
        vec.x=offSetX;
        vec.y=offSetY;
        Vector2 hitBox =(Vector2)SpriteManager.requestObject(Vector2.class);
        hitBox.x=hitBoxWidth;
        hitBox.y=hitBoxHeight;


        return testAdjacentCollisionAt(vec,SpriteManager.entityList,hitBox);

    }

     public boolean testAdjacentCollisionAt(Vector2 offSet, Vector2 hitBoxSize)
            {
                return testAdjacentCollisionAt(offSet,SpriteManager.entityList,hitBoxSize);
            }

           /**
            * Same three conditions as the list form: not this sprite, overlapping at the offset
            * position, and not flagged "noCollision".
            */
           public boolean testAdjacentCollisionAt(Vector2 offSet, RectSprite entity)
            {
                float newPosX=this.getX()+offSet.x;
                float newPosY=this.getY()+offSet.y;
                return entity!=this && testCollisionAt(newPosX,newPosY,entity,hitBoxSize.x,hitBoxSize.y) && !entity.args.contains("noCollision");
            }

    /**
     * True as soon as any entry passes; an empty list gives false.
     */
    public boolean testAdjacentCollisionAt(Vector2 offSet, ArrayList<RectSprite> entityList, Vector2 hitBoxSize)
    {
        float newPosX=this.getX()+offSet.x;
        float newPosY=this.getY()+offSet.y;
                for(RectSprite e: entityList)
                {
                    if(e!=this){
                        if(testCollisionAt(newPosX,newPosY,e,hitBoxSize.x,hitBoxSize.y))
                        {
                            if(!e.args.contains("noCollision"))
                            {
                                return true;
                            }
                        }
                    }

                }
                return false;
    }

    public float getDistanceAwayFrom(Vector3 e)
    {
        return getDistanceAwayFrom(e.x,e.y);
    }

    public float getDistanceAwayFrom(Vector2 e)
    {
        return getDistanceAwayFrom(e.x,e.y);
    }

    /**
     * Euclidean distance from this sprite's (x, y), the low corner of its box in the collision
     * test; from (0,0) to (3,4) it gives 5.
     */
    public float getDistanceAwayFrom(float x, float y)
    {

        return (float)Math.sqrt(Math.pow((this.getX() - x), 2) + Math.pow((this.getY() - y), 2));
    }


    /**
     * Unit vector from this sprite's position toward the target's x and y; from (0,0) to (3,4) it
     * gives (0.6, 0.8, 0). When the target equals the position both components divide 0 by 0 and
     * become NaN.
     */
    public Vector3 getNewTrajectoryVec3(Vector3 targetPos) {
        Vector3 v=  (Vector3)SpriteManager.requestObject(Vector3.class);
        v.x = (float)( (targetPos.x - this.getX())/ Math.sqrt(Math.pow((targetPos.x - this.getX()), 2) + Math.pow((targetPos.y - this.getY()), 2)));
        v.y = (float)( (targetPos.y - this.getY())/ Math.sqrt(Math.pow((targetPos.x - this.getX()), 2) + Math.pow((targetPos.y - this.getY()), 2)));

        v.z = 0;
        return v;
    }



    public Vector2 getNewTrajectoryVec2(Vector2 targetPos)
    {
        return getNewTrajectoryVec2(targetPos.x,targetPos.y);
    }

    public Vector2 getNewTrajectoryVec2(Vector3 targetPos)
    {
        return getNewTrajectoryVec2(targetPos.x,targetPos.y);
    }

    /**
     * Same calculation as getNewTrajectoryVec3, returned in a requested Vector2, with the same NaN
     * result for a target at the current position.
     */
    public Vector2 getNewTrajectoryVec2(float x, float y) {

        Vector2 v=  (Vector2)SpriteManager.requestObject(Vector2.class);
                v.x = (float)( (x - this.getX())/ Math.sqrt(Math.pow((x - this.getX()), 2) + Math.pow((y - this.getY()), 2)));
                v.y = (float)( (y - this.getY())/ Math.sqrt(Math.pow((x - this.getX()), 2) + Math.pow((y - this.getY()), 2)));

        return v;
    }
    /**
     * Adds the delta to the position directly, with no collision check.
     */
    public void move(float x, float y)
    {
       if(this==SpriteManager.getSpriteFromMap("player"))
       {
       }
        this.setX(this.getX() + x);
        this.setY(this.getY() + y);
    }

    public void move(Vector2 vec)
    {
        move(vec.x,vec.y);
    }

    /**
     * Moves by getMoveInDirection's result, so one call travels speedXY units toward the target in
     * a straight line, even past it when the target is closer than that.
     */
    public void moveInDirection(Vector2 targetPos, float speedXY)
{ Vector2 v= getMoveInDirection(targetPos,speedXY);
    this.setX(this.getX() +v.x);
    this.setY(this.getY() + v.y);
}

    public void moveInDirection(Vector3 targetPos, float speedXY)
    {
       Vector2 v= getMoveInDirection(targetPos,speedXY);
        this.setX(this.getX() +v.x);
        this.setY(this.getY() + v.y);
    }

    public void moveInDirection(Vector2 targetPos, float speedX,float speedY)
    {
        Vector2 v= getMoveInDirection(targetPos,speedX,speedY);
        this.setX(this.getX() +v.x);
        this.setY(this.getY() + v.y);
    }

    /**
     * Skips normalising when the target equals the current position, giving (0,0) instead of NaN;
     * otherwise the unit direction is scaled, so direction (0.6, 0.8) with speed 10 gives (6, 8).
     */
    public Vector2 getMoveInDirection(Vector2 targetPos, float speedXY)
    {
        Vector2 trajectory=null;
        if(!targetPos.equals(getPositionVec2()))
        {
            trajectory=getNewTrajectoryVec2(targetPos);
        }
        else{

            trajectory=((Vector2)SpriteManager.requestObject(Vector2.class)).set(0,0);
        }

        trajectory.x*=speedXY;
        trajectory.y*=speedXY;

        return trajectory;
    }
    public Vector2 getMoveInDirection(Vector3 targetPos, float speedXY)
    {
        Vector2 trajectory=null;
        // Equality here also compares z, which getPositionVec3 sets to 0, so a target with nonzero
        // z always takes the normalising branch.
        if(!targetPos.equals(getPositionVec3()))
        {
            trajectory=getNewTrajectoryVec2(targetPos);
        }
        else{

            trajectory=((Vector2)SpriteManager.requestObject(Vector2.class)).set(0,0);
        }
        trajectory.x*=speedXY;
        trajectory.y*=speedXY;

        return trajectory;
    }

    public Vector2 getMoveInDirection(Vector2 targetPos, float speedX,float speedY)
    {
        Vector2 trajectory=null;
        if(!targetPos.equals(getPositionVec2()))
        {
            trajectory=getNewTrajectoryVec2(targetPos);
        }
        else{

            trajectory=((Vector2)SpriteManager.requestObject(Vector2.class)).set(0,0);
        }
        // Scales each axis separately: direction (0.6, 0.8) with speeds 10 and 5 gives (6, 4).
        trajectory.x*=speedX;
        trajectory.y*=speedY;
        return trajectory;
    }

    /**
     * The compass helpers each return a requested Vector3 one unit from this sprite's position in
     * the named direction, with +y as north and z 0.
     */
    public Vector3 north()
    {
        Vector3 pos =(Vector3) SpriteManager.requestObject(Vector3.class);
        pos.x=getX();
        pos.y=getY()+1;
        pos.z=0;

        return pos;
    }

    public Vector3 south()
    {
        Vector3 pos =(Vector3) SpriteManager.requestObject(Vector3.class);
        pos.x=getX();
        pos.y=getY()-1;
        pos.z=0;
        return pos;
    }

    public Vector3 east()
    {
        Vector3 pos =(Vector3) SpriteManager.requestObject(Vector3.class);
        pos.x=getX()+1;
        pos.y=getY();
        pos.z=0;
        return pos;
    }

    public Vector3 west()
    {
        Vector3 pos =(Vector3) SpriteManager.requestObject(Vector3.class);
        pos.x=getX()-1;
        pos.y=getY();
        pos.z=0;
        return pos;
    }

    public Vector3 northEast()
    {
        Vector3 pos =(Vector3) SpriteManager.requestObject(Vector3.class);
        pos.x=getX()+1;
        pos.y=getY()+1;
        pos.z=0;
        return pos;
    }

    public Vector3 northWest()
    {
        Vector3 pos =(Vector3) SpriteManager.requestObject(Vector3.class);
        pos.x=getX()-1;
        pos.y=getY()+1;
        pos.z=0;
        return pos;
    }

    public Vector3 southEast()
    {
        Vector3 pos =(Vector3) SpriteManager.requestObject(Vector3.class);
        pos.x=getX()+1;
        pos.y=getY()-1;
        pos.z=0;
        return pos;
    }

    public Vector3 southWest()
    {
        Vector3 pos =(Vector3) SpriteManager.requestObject(Vector3.class);
        pos.x=getX()-1;
        pos.y=getY()-1;
        pos.z=0;
        return pos;
    }

    /**
     * Deletes each component, empties the list, then removes this sprite from SpriteManager;
     * componentMap is left as it is.
     */
    public void delete()
    {
try {
    for(Component c:componentArray)
    {
        c.delete();
    }
    componentArray.clear();
    SpriteManager.removeEntity(this);
}
catch(Exception e)
{

}



    }

    /**
     * A multiplier of 0.6 gives the same square hit box that create sets by default. The argument
     * is a boxed Float, so null throws when unboxed.
     */
    public void setHitBoxSizeWithMultiplier(Float objectSizeMultiplier)
    {
        setHitBoxSize(objectSizeMultiplier*SpriteManager.baseObjectSize);
    }

    public void setHitBoxSize(Float hitBoxSizeXY)
    {
        this.setHitBoxSize(hitBoxSizeXY,hitBoxSizeXY);
    }

    public void setHitBoxSize(Vector2 hitBoxSize)
    {
        this.setHitBoxSize(hitBoxSize.x,hitBoxSize.y);
    }


    /**
     * Updates the existing hitBoxSize instance, so references returned by getHitBoxSize see the
     * change.
     */
    public void setHitBoxSize(float hitBoxSizeX, float hitBoxSizeY)
    {
        this.hitBoxSize.x=hitBoxSizeX;
        this.hitBoxSize.y=hitBoxSizeY;
        this.hitBoxCenterOffset.x= this.getX()+this.getWidth()/2 -(this.getX()+this.getWidth()/2);
        this.hitBoxCenterOffset.y=this.getY()+this.getHeight()/2 -(this.getY()+this.getHeight()/2);
    }


    /**
     * Sets rotation from getPointTowardsRotation; the offset variants add offSet after that
     * method's wrap, so their result can fall outside 0 to 360.
     */
    public void lookAt(Vector2 vec)
    {
       this.rotation= this.getPointTowardsRotation(vec);
    }

    public void lookAt(Vector3 vec)
    {
        this.rotation= this.getPointTowardsRotation(vec);
    }

    public void lookAt(Vector2 vec, float offSet)
    {
        this.rotation= this.getPointTowardsRotation(vec)+offSet;
    }

    public void lookAt(Vector3 vec, float offSet)
    {
        this.rotation= this.getPointTowardsRotation(vec)+offSet;
    }



    public float getPointTowardsRotation(Vector2 vec) {
        return getPointTowardsRotation(vec.x, vec.y);
    }

    /**
     * Takes atan2 of the target relative to the point (x - width/2, y + width/2), subtracts π/2 so
     * that straight up maps to 0, scales by degKonstant and adds 360 to negatives. An atan2 result
     * of 0 gives -π/2 * 58.064518, about -91.21, which wraps to about 268.79.
     */
    public float getPointTowardsRotation(float toX, float toY) {
        // angle in radians = Math.atan2(y2-y1, x2-x1)
        float angle = (float) Math.atan2(toY - getY()-getWidth()/2, toX - (getX() - getWidth()/2));
        float degKonstant=58.064518f;
        angle= (float) (angle-1.5707963267948966)*degKonstant;
        if(angle<0) angle=360+angle;
        return angle;
    }

    public float getPointTowardsRotation(Vector3 vec) {
            return getPointTowardsRotation(vec.x, vec.y);
    }

    public float getPointTowardsPosition(Vector3 aTarget)
    {
        // Uses the standard radians-to-degrees factor, adds 270 and takes the reference point (x -
        // width/2.9, y + height/2.9); no wrap is applied, so results run from 90 to 450, and an
        // atan2 of 0 gives 270.
        return (float) (Math.atan2(aTarget.y - getY()-getHeight()/2.9f,aTarget.x- (getX() - getWidth()/2.9)) * 180 / Math.PI + 270);
    }



    /**
     * Reverses the mapping in getPointTowardsRotation: divides by degKonstant, adds π/2, then
     * takes cosine and sine. A rotation of 0 gives (0, 1) up to float error, pointing along +y,
     * and nor rescales to length 1.
     */
    public Vector2 getTrajectoryFromCustomRotation(float rotationConstant)
    {
        float deg = (float) ((rotationConstant) / 58.064518f + 1.5707963267948966);
        Vector2 v = new Vector2((float) Math.cos(deg),
                (float) Math.sin(deg));
        v.nor();
        return v;
    }

    /**
     * Same as getTrajectoryFromCustomRotation, using the sprite's current rotation.
     */
    public Vector2 getTrajectoryFromRotation() {
        float deg = (float) ((rotation) / 58.064518f + 1.5707963267948966);
        Vector2 v = new Vector2((float) Math.cos(deg),
                (float) Math.sin(deg));
       v.nor();
        return v;
    }

/**
 * Fills a requested list, passed through SpriteManager.keep and cleared first, with the given
 * strings in order; called with no strings it returns an empty list.
 */
public static ArrayList<String> newArg(String...args)
{
    ArrayList<String> arg=(ArrayList<String>)SpriteManager.keep(SpriteManager.requestObject(ArrayList.class));
    arg.clear();
    for(String a:args)
    {arg.add(a);

    }

    return arg;
}

    /**
     * Sets the component's parent back-reference, but does not put the component in componentMap,
     * so getComponentByName does not find components added only this way.
     */
    public void addComponent(Component component)
    {
        componentArray.add(component);
        component.parent=this;
    }

    /**
     * Returns the listed fields to their defaults and points args back at the shared noArgs;
     * position, size, textures, hit box, offsets, scale and mirror keep their values.
     */
    public void reset()
    {
        this.componentArray.clear();
        this.componentMap.clear();
        this.name="";
        this.activeAnimation=null;
        this.group="";
        this.args=noArgs;
        this.alpha=1;
        this.blue=1;
        this.red=1;
        this.green=1;
        this.brightness=1;
        this.layer=5;
        this.rotation=0;
        this.divOffSet=3;
        }

        //time is how long all runs of the animation last together
        //animation amount is the amount of times the animation is run
        public void playAnimation(String nameToSearch, Float time)
        {
            playAnimation(nameToSearch,time,1);
        }

        /**
         * Splits the total time across runs: time 2.0 with 2 runs gives 1.0 per run. Timer and
         * frame are zeroed so the next updateAnimation shows frame 0 at once. An animAmount of 0
         * makes the division infinite or NaN.
         */
        public void playAnimation(String nameToSearch, Float time,int animAmount)
        {
            this.activeAnimationAmount=animAmount;
            this.activeAnimationFrame=0;
            this.activeAnimation=AnimationManager.getAnimation(nameToSearch);
            this.activeAnimationTime=time/activeAnimationAmount;
            this.activeAnimationTimer=0;
        }

    /**
     * Unlike a natural finish in updateAnimation, this restores texture to defaultTexture.
     */
    public void stopAnimation()
    {
        this.activeAnimationAmount=0;
        this.activeAnimationFrame=0;
        this.activeAnimation=null;
        this.activeAnimationTime=0;
        this.activeAnimationTimer=0;
        texture=defaultTexture;
    }






    public void setTexture(SerializableTexture texture) {
        this.texture = texture;
        this.defaultTexture=texture;
    }

    /**
     * Leaves defaultTexture alone, so a later stopAnimation goes back to the earlier default.
     */
    public void setTextureWithoutOverrision(SerializableTexture texture) {
        this.texture = texture;

    }

    public boolean isPlayingAnimation()
    {
        return activeAnimation!=null;
    }

    /**
     * True flips an axis to -1, false sets it to 1.
     */
    public void mirror(boolean booleanX, boolean booleanY)
    {

if(booleanX)
{mirror.x=-1;
}
else
{
    mirror.x=1;
}
   if(booleanY)
    {
        mirror.y=-1;
    }
    else
    {
        mirror.y=1;
    }


    }
    public void mirrorX(boolean booleanX)
    {
        if(booleanX)
        {mirror.x=-1;
        }
        else
        {
            mirror.x=1;
        }
    }
    public void mirrorY(boolean booleanY)
    {
        if(booleanY)
        {
            mirror.y=-1;
        }
        else
        {
            mirror.y=1;
        }
    }

    /**
     * Returns the live vector, so callers can change the sprite's mirroring through it.
     */
    public Vector2 getMirror()
    {
        return mirror;
    }


    public void setSize(float x,float y)
    {
        setHeight(y);
        setWidth(x);
    }

    public  SerializableTexture getTexture()
    {
        return texture;
    }





    /**
     * Counts the frame timer down by TimeManager.getDeltaTime and, on expiry, shows the next frame
     * for one run's time divided by the frame count. With 4 frames and a run time of 1.0, frames 0
     * to 3 show for 0.25 each; when the frame index reaches 4 one run is spent and it returns to
     * 0, and after the last run activeAnimation becomes null.
     */
    public void updateAnimation() {
    if (activeAnimation != null) {
        activeAnimationTimer -= TimeManager.getDeltaTime();
        if (activeAnimationTimer <= 0) {

            if (activeAnimationFrame >= activeAnimation.length) {

                activeAnimationAmount--;

                if (activeAnimationAmount <= 0) {
                    activeAnimationFrame = 0;
                    activeAnimation = null;
                    // Returns without restoring defaultTexture, so the last frame shown stays as
                    // texture.
                    return;
                } else {
                    activeAnimationFrame = 0;
                }
            }
            this.texture = activeAnimation[activeAnimationFrame];
            activeAnimationTimer = activeAnimationTime / activeAnimation.length;
            activeAnimationFrame++;
        }
    }
    }






    /**
     * Reads componentMap only, which addComponent does not fill.
     */
    final public Component getComponentByName(String name)
    {
        return componentMap.get(name);
    }

    /**
     * Requires an exact class match, so subclasses of type do not match; returns the first match
     * in componentArray order, or null.
     */
    final public Component getComponentByType(Class type)
    {
        for(Component c:componentArray)
        {
            if(c.getClass()==type)
            {
                return c;
            }
        }
        return null;
    }



}
